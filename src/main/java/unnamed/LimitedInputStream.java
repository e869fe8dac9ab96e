/*
 * Wraps another InputStream and forwards reads, skip, mark, reset and close straight to it. Only
 * available differs: it returns the fixed limit given at construction.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream
{
    private final InputStream delegate; 
    /**
     * Used only by available and never lowered as bytes are read.
     */
    private final int limit; 

    public LimitedInputStream(InputStream delegate, int limit) {
        this.delegate = delegate;
        this.limit = limit;
    }

    // Reports the length given at construction instead of asking the wrapped stream.
    @Override
    public int available() { 
        return limit;
    }
    @Override
    public void close() throws IOException {
        // Closing this wrapper also closes the wrapped stream.
        delegate.close();
    }

    @Override
    public void mark(int readlimit) {
        delegate.mark(readlimit);
    }
    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }
    @Override
    public int read() throws IOException {
        return delegate.read();
    }
    @Override
    public void reset() throws IOException {
        delegate.reset();
    }
    @Override
    public long skip(long n) throws IOException {
        return delegate.skip(n);
    }
    @Override
    public int read(byte[] b) throws IOException {
        return delegate.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Returns whatever the delegate returns, including -1 at end of stream, with no clamping
        // to the limit.
        return delegate.read(b, off,len);
    }
}
