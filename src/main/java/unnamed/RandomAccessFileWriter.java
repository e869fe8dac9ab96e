/*
 * Writes bytes through a buffered stream that shares the RandomAccessFile's descriptor, so seek
 * and setLength act on the same file position where the buffered writes land. The nested factory
 * hands out these writers and always reports itself available.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileWriter implements SyncableWriter {

    private final RandomAccessFile file;
    private final FileDescriptor fd;
    private final BufferedOutputStream out;

    public RandomAccessFileWriter(File file) throws IOException {

        this.file = new RandomAccessFile(file, "");
        fd = this.file.getFD();
        out = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void close() throws IOException {

        // Closing out first flushes any buffered bytes while the descriptor is still open.
        out.close();
        file.close();
    }

    @Override
    public void sync() throws IOException {

        // The buffer is flushed before fd.sync; otherwise bytes still held in it would not reach
        // the disk.
        out.flush();
        fd.sync();
    }

    @Override
    public void seek(long position) throws IOException {

        file.seek(position);
    }

    @Override
    public void setLength(long length) throws IOException {

        file.setLength(length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
            throws IOException {

        out.write(buffer, offset, count);
    }

    public static class RandomAccessFileFactory implements
            HttpConnectionFactory.Factory {

        @Override
        public SyncableWriter create(File file) throws IOException {

            return new RandomAccessFileWriter(file);
        }

        @Override
        public boolean isAvailable() {

            return true;
        }
    }
}
