/*
 * Base class for a file job: init stores the callback and the target file, and execute then runs
 * doWork against that file.
 */
package unnamed;

import java.io.File;

public abstract class FileTask {
    public UpdateInfo callback;
    public File file;

    public FileTask() {
    }

    public abstract void prepare() throws Exception;

    public abstract boolean doWork() throws Exception;

    public final void init(UpdateInfo callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    /**
     * Returns false without calling doWork when the file is null or missing. Any exception from
     * doWork is printed and turned into false. execute never calls prepare.
     */
    public final boolean execute() {
        if (this.file != null && this.file.exists()) {
            try {
                return this.doWork();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
