/*
 * Contract for storing download records (FileDownloadModel, keyed by int id) and their
 * per-connection segments (ConnectionModel). It has separate update methods for byte counts,
 * status, errors, filename and completion. ModelList is the iterable collection that getAllModels
 * returns.
 */
package unnamed;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadStore {

    FileDownloadModel getModel(int id);

    void insertSegment(ConnectionModel segment);

    void updateTotalBytes(int id, long total);

    void updateSoFarBytes(int id, long soFar);

    void updateStatus(int id, int status);

    /**
     * Stores the error together with the bytes downloaded so far, unlike updateError, which takes
     * only the error.
     */
    void updateErrorWithSoFar(int id, Throwable ex, long soFarBytes);

    void updateSegmentBytes(int id, int segmentIndex, long total);

    void updateFilename(int id, long total, String filename, String etag);

    void updateError(int id, Throwable ex);

    void updateConnected(int id, long total);

    void getStatus(int id);

    void clear();

    void insertModel(FileDownloadModel model);

    void removeSegments(int id);

    void updateCompleted(int id, String filename, long total, long soFar, int connectionCount);

    ModelList getAllModels();

    boolean remove(int downloadId);

    void deleteSegments(int id);

    void updateModel(FileDownloadModel downloadModel);

    List<ConnectionModel> getSegments(int id);

    /**
     * Unlike a plain Iterable, it can be changed in place, including insertion at a position
     * through addAt.
     */
    public interface ModelList extends Iterable<FileDownloadModel> {

        void addModel(FileDownloadModel model);

        void addAt(int index, FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void clearModels();
    }
}
