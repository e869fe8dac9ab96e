/*
 * Ties one file name to LogFileWriter. Each append adds the message plus a newline and ignores the
 * write's boolean result.
 */
package unnamed;

/**
 * A named log file of the SDK.
 */
public class LogTag {
    private final String fileName;

    public LogTag(String fileName) {
        this.fileName = fileName;
    }

    public void append(String message) {
        LogFileWriter.append(fileName, message + "\n");
    }
}
