package unnamed;

public interface AppConstants {

    String CHANNEL = AppInfo.CHANNEL;

    // Not held in the tree: left empty
    String PRODUCT_ID = "";

    String PRODUCT_CODE = "";

    // Install source whose analytics go to the second server (not held in the tree: left empty)
    String SPECIAL_SOURCE = "";

    interface DownloadConstants {
        String downloadAppKey = "download_app";
    }
}
