/*
 * Measures, formats and deletes cached files, and clears Glide caches. Sizes come from a recursive
 * sum of file lengths and are formatted by dividing by 1024 per unit step. Deletion walks
 * directories depth-first and removes a directory only once it is empty. Glide memory clearing is
 * done only on the main thread, while disk clearing runs on a background thread.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * Deletes children first, always with deleteDir true, then the path itself if asked.
     * Exceptions, such as listFiles returning null, are printed and turn the result into false.
     */
    private boolean deleteRecursively(String path, boolean deleteDir) {
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File child : files) {
                    deleteRecursively(child.getAbsolutePath(), true);
                }
            }

            if (deleteDir) {
                if (!dir.isDirectory()) {
                    dir.delete();
                } else {
                    // A directory is removed only after it is empty, because File.delete does not
                    // remove a non-empty directory.
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Example: 1536 gives level1 = 1.5 and level2 ≈ 0.0015 < 1, so the result is "1.50" plus a
     * unit suffix. Below 1024, the raw double is printed as is, for example 512.0. setScale(2, 4)
     * uses mode 4, ROUND_HALF_UP.
     */
    private static String formatSize(double size) {
        // 每一级除以1024，小于1时按上一级的数值输出
        double level1 = size / 1024;
        if (level1 < 1) {
            return size + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double level2 = level1 / 1024;
        if (level2 < 1) {
            return new BigDecimal(Double.toString(level1)).setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double level3 = level2 / 1024;
        if (level3 < 1) {
            return new BigDecimal(Double.toString(level2)).setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double level4 = level3 / 1024;
        if (level4 < 1) {
            return new BigDecimal(Double.toString(level3)).setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return new BigDecimal(level4).setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Adds file lengths recursively. A null listing counts as 0, and an exception part way through
     * returns the total gathered so far.
     */
    private long calculateSize(File file) throws Exception {
        long totalSize = 0;

        try {
            File[] files = file.listFiles();
            if(files == null)return 0;
            for (File f : files) {
                if (f.isDirectory()) {
                    totalSize += calculateSize(f);
                } else {
                    totalSize += f.length();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return totalSize;
    }

    /**
     * Glide only allows clearMemory on the main thread. Off it, this returns false and clears
     * nothing.
     */
    public boolean clearMemory2(Application application){
        try {
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(application).clearMemory();
                return true;
            }else{
                return false;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public boolean clearAppCache(Application application){
        return deleteRecursively(application.getCacheDir() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Sums the sizes under the cache directory plus a decoded sub-path. On failure it returns a
     * decoded fallback string.
     */
    public String getCacheSize(Application application){
        try{
            return formatSize(calculateSize(new File(application.getCacheDir() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}))));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Glide must not clear the disk cache on the main thread, so a main-thread call starts a new
     * thread. true is returned before the clearing finishes.
     */
    public boolean clearDiskCache2(Application application){
        try{
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(application).clearDiskCache();
            }
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

}
