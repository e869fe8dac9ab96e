package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CountDownGate {

    private final CountDownLatch latch;

    private final SparseBooleanArray marked;

    public CountDownGate(int count) {
        latch = new CountDownLatch(count);
        marked = new SparseBooleanArray();
    }

    private boolean isMarked(int id) {
        return marked.get(id);

    }

    private void mark(int id) {
        marked.put(id, true);
    }

    public synchronized void arrive(int id) {
        if (!isMarked(id)) {
            mark(id);
            latch.countDown();
        }
    }

    public void await() throws Exception {
        latch.await();
    }

    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        return latch.await(timeout, unit);
    }
}
