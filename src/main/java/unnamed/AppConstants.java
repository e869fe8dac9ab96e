package unnamed;

public interface AppConstants {

    String CHANNEL = AppInfo.CHANNEL;

    String PRODUCT_ID = AppBuildInfo.APPLICATION_ID;

    String PRODUCT_CODE = String.valueOf(AppBuildInfo.VERSION_CODE);

    // Install source whose analytics go to the second server
    String SPECIAL_SOURCE = "special";

    interface DownloadConstants {
        String downloadAppKey = "download_app";
    }
}
