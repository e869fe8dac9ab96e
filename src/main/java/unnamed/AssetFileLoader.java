/*
 * Serves asset files to callers that ask by URL, resolving each URL to a path under an optional
 * root folder of the app's assets. init supplies the Context and an empty name set, and setRootDir
 * and setUseFileList configure the lookup. When the file list is on, startScan walks the asset
 * tree below the root on a new thread and records file paths relative to that root. open2 then
 * either maps the URL path straight onto the root folder or, in file-list mode, opens the first
 * recorded name that ends the URL path. init must run before startScan, which reads the set, and
 * cancel stops a running walk and empties the recorded names.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetFileLoader {
    /**
     * Asset paths relative to rootDir, filled by the scan thread while open2 may be iterating
     * them; the copy-on-write set lets that iteration run without locking and keeps one copy of
     * each name.
     */
    private CopyOnWriteArraySet<String> fileNames;
    private String rootDir = "";
    /**
     * Read only by the folder loop of the walk, so setting it stops the walk between folders; init
     * sets it back to false.
     */
    private boolean cancelled = false;
    private boolean useFileList = false;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AssetFileLoader instance = null;
    private Context context;

    /**
     * Static bridges the scan Runnable in startScan uses to reach the private walk and the root
     * folder.
     */
    public static AssetFileLoader scanAssets(AssetFileLoader assetLoader, String str) {
        return assetLoader.scanAssetTree(str);
    }

    public static String getRootDir(AssetFileLoader assetFileLoader) {
        return assetFileLoader.rootDir;
    }

    /**
     * Breadth-first walk: the direct children of startPath are handled first, then a FIFO queue of
     * folders is drained. An entry whose own listing is empty is recorded as a file, and anything
     * else is queued. With an empty startPath the child names are used bare; otherwise they are
     * joined with the separator, so startPath "web" and child "js" give "web/js".
     */
    private AssetFileLoader scanAssetTree(String startPath) {
        try {
            LinkedList<String> links = new LinkedList<String>();
            for (String str : context.getAssets().list(startPath)) {
                String path = TextUtils.isEmpty(startPath) ? str : startPath + File.separator + str;
                if (context.getAssets().list(path).length == 0) {
                    recordFileName(path);
                } else {
                    links.add(path);
                }
            }

            while (!links.isEmpty() && !cancelled) {
                String str = links.removeFirst();
                String[] strings = context.getAssets().list(str);
                if (strings.length == 0) {
                    recordFileName(str);
                } else {
                    for (String s : strings) {
                        if (context.getAssets().list(str + File.separator + s).length == 0) {
                            recordFileName(str + File.separator + s);
                        } else {
                            links.add(str + File.separator + s);
                        }
                    }
                }
            }
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * Cuts off everything up to and including the first "rootDir/" in the path, so with rootDir
     * "web" the path "web/js/app.js" is stored as "js/app.js". With an empty rootDir, or when that
     * prefix is absent, the path is stored unchanged.
     */
    private void recordFileName(String str) {
        String suffix = rootDir + File.separator;
        if (!TextUtils.isEmpty(rootDir)) {
            int indexOf = str.indexOf(suffix);
            if (indexOf >= 0) {
                str = str.substring(suffix.length() + indexOf);
            }
        }
        fileNames.add(str);
    }

    private String normalizePath(String url) {
        String path = "";
        try {
            URL url2 = new URL(url);
            path = url2.getPath();
            if (path.startsWith("/")) {
                if (path.length() == 1) {
                    return path;
                }
                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static AssetFileLoader getInstance() {
        if (instance == null) {
            synchronized (AssetFileLoader.class) {
                if (instance == null) {
                    instance = new AssetFileLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Emptying the names means open2 finds nothing in file-list mode until a later scan fills the
     * set again.
     */
    public void cancel() {
        cancelled = true;
        if (fileNames != null && fileNames.size() > 0) {
            fileNames.clear();
        }
    }

    public AssetFileLoader setUseFileList(boolean bl) {
        useFileList = bl;
        return this;
    }

    /**
     * Returns null instead of throwing when the asset can't be opened; the caller must close the
     * stream it gets.
     */
    public InputStream openAssetStream(String fileName) {
        try {
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream open2(String url) {
        String normalizedUrl = normalizePath(url);
        if (TextUtils.isEmpty(normalizedUrl)) {
            return null;
        }

        // Without the file list, the URL path is opened directly inside the root folder, so root
        // "web" and "img/a.png" open "web/img/a.png".
        if (!useFileList) {
            if (TextUtils.isEmpty(rootDir)) {
                return openAssetStream(normalizedUrl);
            } else {
                return openAssetStream(rootDir + File.separator + normalizedUrl);
            }
        }

        // Matching is by suffix, so the URL path "static/js/app.js" hits the recorded "js/app.js"
        // and, with root "web", opens "web/js/app.js". The first match in set order wins, and no
        // match gives null.
        if (fileNames != null) {
            for (String fileName : fileNames) {
                if (normalizedUrl.endsWith(fileName)) {
                    if (TextUtils.isEmpty(rootDir)) {
                        return openAssetStream(fileName);
                    } else {
                        return openAssetStream(rootDir + File.separator + fileName);
                    }
                }
            }
        }

        return null;
    }

    public AssetFileLoader setRootDir(String str) {
        rootDir = str;
        return this;
    }

    /**
     * Returns at once, so open2 may see a partly filled set while the thread is still walking from
     * rootDir.
     */
    public AssetFileLoader startScan() {
        if (!useFileList) {
            return this;
        }
        if (fileNames.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AssetFileLoader assetLoader = AssetFileLoader.this;
                    AssetFileLoader.scanAssets(assetLoader, AssetFileLoader.getRootDir(assetLoader));
                }
            }).start();
        }

        return this;
    }

    /**
     * Replaces the name set and clears the cancel flag, so a second init discards earlier scan
     * results.
     */
    public AssetFileLoader init(Context context) {
        this.context = context;
        fileNames = new CopyOnWriteArraySet<>();
        cancelled = false;
        return this;
    }
}
