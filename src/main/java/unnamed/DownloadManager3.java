/*
 * A single instance holds a volatile dispatcher. setListener builds a MessageDispatcher for a
 * listener, or clears it when given null. dispatch routes each snapshot to the dispatcher, or to
 * FileDownloader's MessageSnapshotFlow when there is none.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

/**
 * Where download-service messages flow in: to this app's listener through per-task worker
 * threads when one is set, else on to FileDownloader's own message flow.
 */
public final class DownloadManager3 {
    private static final DownloadManager3 INSTANCE = new DownloadManager3();

    private volatile MessageDispatcher dispatcher;

    private DownloadManager3() {
    }

    public static DownloadManager3 getInstance() {
        return INSTANCE;
    }

    public void setListener(MessageListener listener) {
        dispatcher = listener == null ? null : new MessageDispatcher(3, listener);
    }

    public void dispatch(MessageSnapshot snapshot) {
        // Read once into a local so that a concurrent setListener(null) cannot null it between the
        // check and the call.
        MessageDispatcher current = dispatcher;
        if (current != null) {
            current.dispatch(snapshot);
        } else {
            MessageSnapshotFlow.getImpl().inflow(snapshot);
        }
    }

    public interface MessageListener {
        void onMessage(MessageSnapshot snapshot);
    }
}
