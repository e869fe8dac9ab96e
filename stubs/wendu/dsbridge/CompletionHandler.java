/*
 * Stand-in for DSBridge's completion handler (wendu.dsbridge.CompletionHandler), which no registry
 * serves. A Java method called from the page through DWebView gets one of these as its last
 * argument: setProgressData(value) hands the page a value and keeps the call open (for streams),
 * complete(value) hands the page the final value and closes the call.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
