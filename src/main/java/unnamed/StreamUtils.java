package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流转换工具类
 */
public final class StreamUtils {

    /**
     * 循环读时的buffer size
     */
    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024;

    /**
     * InputStream.available()获取不到可读字节数时，返回默认值DEFAULT_AVAILABLE_SIZE(500KB)
     */
    public static final int DEFAULT_AVAILABLE_SIZE = 500 * 1024;

    public static final int PERCENT_THRESHOLD = 75;

    private StreamUtils() {

    }

    public interface ByteCountListener {
        /**
         * 每次读写完成时回调。
         *
         * @param progress 当前进度。
         * @param total    总大小。
         * @return true，继续，false，放弃本次读写操作
         */
        boolean onBytesCopied(int progress, int total);
    }

    /**
     * 默认实现，设置buffer大小为{@link #DEFAULT_BUFFER_SIZE}
     */
    public static boolean copyStreamDefault(InputStream inputStream,
            OutputStream outputStream, ByteCountListener listener) throws IOException {
        return copyStreamWithBuffer(inputStream, outputStream, listener, DEFAULT_BUFFER_SIZE);
    }

    /**
     * 数据流转换，input -> output。此处使用了 {@link InputStream#available()} 获取可读字节数，当获取不到时，采用{@link #DEFAULT_AVAILABLE_SIZE}
     * （即500KB）。开发者可自己实现listener，动态调整进度。
     * <p>
     * Method for copying data from input to output.
     *
     * @param input      a source stream.
     * @param output     a destination stream.
     * @param listener   A {@link ByteCountListener} for progress.
     * @param bufferSize The size of the buffer to use.
     * @return true if the whole stream was copied, false if the listener aborted the copy.
     * @throws IOException in case of I/O errors.
     */
    public static boolean copyStreamWithBuffer(InputStream input, OutputStream output, ByteCountListener listener, int bufferSize) throws IOException {
        // 可用字节数，可能为0
        int total = input.available();
        if (total <= 0) {
            total = DEFAULT_AVAILABLE_SIZE;
        }

        byte[] buffer = new byte[bufferSize];
        int total2 = 0;

        if (shouldAbortCopy(listener, total2, total)) {
            return false;
        }

        int n;
        while ((n = input.read(buffer, 0, bufferSize)) != -1) {
            output.write(buffer, 0, n);

            total2 += n;

            if (shouldAbortCopy(listener, total2, total)) {
                return false;
            }
        }

        output.flush();

        return true;
    }

    /**
     * 静默关闭可关闭流
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    /**
     * 排干流
     */
    public static void drainStream(InputStream inputStream) {
        byte[] bin = new byte[DEFAULT_BUFFER_SIZE];
        int ret;
        try {
            do {
                ret = inputStream.read(bin, 0, bin.length);
            } while (ret != -1);
        } catch (IOException ignored) {
            // ignored
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * 是否应该提前结束copy
     */
    private static boolean shouldAbortCopy(ByteCountListener listener, int current, int max) {
        if (listener != null) {
            boolean isContinue = listener.onBytesCopied(current, max);
            return !isContinue && ((100 * current) / max < PERCENT_THRESHOLD);
        }
        return false;
    }

}
