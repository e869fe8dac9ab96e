/*
 * Empties the cache directory of CachedWebResourceInterceptor, deleting its contents recursively
 * while keeping the directory itself.
 */
package unnamed;

import java.io.File;

/**
 * 网页资源缓存管理：清空 WebView 资源拦截器所用的缓存目录。
 */
public class CacheManager2 {

    private static final CacheManager2 INSTANCE = new CacheManager2();

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    private CacheManager2() {
    }

    /**
     * 删除缓存目录下的全部文件（保留目录本身）
     */
    public void clearCache() {
        File cacheDir = CachedWebResourceInterceptor.getInstance2().getCacheDirectory();
        if (cacheDir != null) {
            deleteChildren(cacheDir);
        }
    }

    /**
     * A subdirectory's children go first because File.delete fails on a non-empty directory.
     * listFiles gives null for a missing or unreadable directory, which ends that branch, and
     * failed deletes are ignored.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
