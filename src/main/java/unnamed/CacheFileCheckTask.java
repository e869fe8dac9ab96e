package unnamed;

import java.io.FileNotFoundException;

/**
 * 执行缓存的文件检查（一次性）
 */
public class CacheFileCheckTask extends FileTask {

    @Override
    public void prepare() throws Exception {
        boolean valid = AppUtils2.isPackageArchiveValid(AppHelper.getApplication(), file.getAbsolutePath());
        if (!valid) {
            throw new FileNotFoundException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public boolean doWork() throws Exception {
        //执行缓存检查表示只需要检查apk是否可用，因此退出任务
        return false;
    }
}
