package unnamed;

public interface AppConstants {

    interface DownloadConstants {
        String downloadAppKey = "download_app";
    }
}
