/*
 * Receives progress status strings and completion signals, optionally with a result.
 */
package unnamed;

public interface ProgressCallback2 {
    void setProgressData(String status);
    void complete();
    void complete(String result);
}
