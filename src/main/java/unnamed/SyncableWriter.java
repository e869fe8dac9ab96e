/*
 * A download writes into this in chunks. sync pushes the written bytes to storage, seek moves the
 * position and setLength resizes the file.
 */
package unnamed;

import java.io.IOException;

/**
 * Output of a download: write, flush to disk, seek and size the file.
 */
public interface SyncableWriter {
    void write(byte[] buffer, int offset, int count) throws IOException;

    void sync() throws IOException;

    void close() throws IOException;

    void seek(long position) throws IOException;

    void setLength(long length) throws IOException;
}
