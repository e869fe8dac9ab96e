/*
 * Spreads download message snapshots over a fixed set of one-thread workers. All pending messages
 * for one task id stay on the same worker, so that id's messages reach the listener in arrival
 * order. dispatch picks the worker under the lock on mWorkers, records the id in that worker's
 * pending list, and then posts the snapshot. After the listener has handled it, the worker removes
 * one occurrence of the id under the same lock. Different ids may be handled in parallel on
 * different workers.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class MessageDispatcher {

    public MessageDispatcher(int workerCount, DownloadManager3.MessageListener defaultMessageListener) {
        mListener = defaultMessageListener;
        mWorkers = new ArrayList<>();
        for (int i = 0; i < workerCount; i++) {
            mWorkers.add(new FlowWorker(i));
        }
    }

    private final DownloadManager3.MessageListener mListener;
    private final List<FlowWorker> mWorkers;

    public class FlowWorker {
        public FlowWorker(int idx) {
            mExecutor = ThreadPools.newFixedThreadPool(1, "Flow-" + idx);
        }

        private final Executor mExecutor;
        /**
         * Holds one entry per queued, unhandled message, so an id appears several times while
         * several of its messages are pending; it is read and changed only under the mWorkers
         * lock.
         */
        private final List<Integer> mIds = new ArrayList<>();

        public void post(final MessageSnapshot snapshot) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mListener.onMessage(snapshot);
                    synchronized (mWorkers) {
                        // Removes by value, not by index, hence Integer.valueOf. Once no entry for
                        // this id remains, a later message for it may go to another worker.
                        mIds.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }

        public void addId(int id) {
            mIds.add(id);
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        FlowWorker currentWorker = null;
        try {
            synchronized (mWorkers) {
                int id = snapshot.getId();
                // Keep messages of one id on the worker that already handles it
                for (FlowWorker item : mWorkers) {
                    if (item.mIds.contains(id)) {
                        currentWorker = item;
                        break;
                    }
                }
                // Otherwise take an idle worker, or the one with the fewest pending ids
                if (currentWorker == null) {
                    // Zero means no size has been counted yet, and an empty worker is taken at
                    // once. For example, pending sizes 3, 1 and 2 pick the second worker.
                    // workerCount must be at least one, or currentWorker stays null.
                    int leastIds = 0;
                    for (FlowWorker item : mWorkers) {
                        if (item.mIds.size() <= 0) {
                            currentWorker = item;
                            break;
                        }
                        if (leastIds == 0 || item.mIds.size() < leastIds) {
                            leastIds = item.mIds.size();
                            currentWorker = item;
                        }
                    }
                }
                currentWorker.addId(id);
            }
        } finally {
            // Posting happens after the synchronized block, so the lock is released before the
            // executor is given the task.
            currentWorker.post(snapshot);
        }
    }
}
