package unnamed;

/**
 * 下载任务接口
 */
public interface DownloadTask {
    /**
     * 获取下载地址
     * @return String
     */
    String getUrl();

    /**
     * 获取文件名
     * @return String
     */
    String getFileName();

    /**
     * 获取任务ID
     * @return int
     */
    int getId();

    /**
     * 获取任务状态
     * @return byte
     */
    byte getStatus();

    /**
     * 获取异常对象
     * @return Throwable
     */
    Throwable getThrowable();

    /**
     * 判断任务是否处于暂停状态
     * @return boolean
     */
    boolean isPaused();

    /**
     * 获取任务进度
     * @return int
     */
    int getProgress();

    /**
     * 获取任务下载总文件大小
     * @return int
     */
    int getTotalBytes();

    /**
     * 获取任务下载速度
     * @return long
     */
    long getSpeed();

    /**
     * 获取回调速率
     * @return int
     */
    int getCallbackRate();

    /**
     * 判断是否下载成功
     * @return boolean
     */
    boolean isCompleted();

    /**
     * 判断任务是否处于等待中
     * @return boolean
     */
    boolean isPending();

    /**
     * 获取已下载文件大小
     * @return long
     */
    long getSoFarBytes();
}
