/*
 * Holds the pluggable parts of an update flow: the check request, parser, executor, notifier,
 * dialog and task classes, behind chained setters and getters. Most getters create a default
 * implementation on first read and keep it. A setter must therefore run before the first matching
 * get, or that default is already in use; setting null makes the next get build the default again.
 * The check entity and update parser have no defaults, so their getters throw when unset, while
 * the two callbacks return whatever was set, possibly null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateConfig {

    /**
     * The shared object returned by getInstance. It is separate from any object made by
     * newInstance.
     */
    private static UpdateConfig instance;
    private AdCallback2 callback;
    private Class<? extends Task> taskClass;
    private HttpRequestBuilder checkEntity;
    private AdCondition downloadFactory;
    private AdRequestBase taskFactory;
    private AbstractUpdateDialog httpManager;
    private AdRestriction notifier;
    private FileTask fileTask;
    private UpdateCallback adCallback;
    private DialogFactory dialogFactory;
    private ExecutorService executorService;
    private ParserFactory parserFactory;
    private UpdateParser updateParser;
    private AdShowTask notifierFactory;
    private Class<? extends BackgroundTask> backgroundTaskClass;

    public static void setDebug(boolean isDebug) {
        // Writes a static flag in UpdateLog, so it affects logging for every UpdateConfig, not
        // just one instance.
        UpdateLog.enabled = isDebug;
    }

    public static UpdateConfig getInstance() {
        // Created on the first call and returned by every later call, so all users of getInstance
        // share one configuration.
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    public static UpdateConfig newInstance() {
        // Returns a fresh configuration that shares no fields with the getInstance object.
        return new UpdateConfig();
    }

    public HttpRequestBuilder getCheckEntity() {
        HttpRequestBuilder entity = checkEntity;
        // Rejects both a missing entity and an entity with a null or empty URL. Call
        // setCheckEntity or setCheckUrl first.
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {

            throw new IllegalArgumentException("Do not set url in CheckEntity");
        }
        return checkEntity;
    }

    public AdCondition getDownloadFactory() {
        if (downloadFactory == null) {
            downloadFactory = new VersionAdFilter();
        }
        return downloadFactory;
    }

    public AbstractUpdateDialog getHttpManager() {
        if (httpManager == null) {
            httpManager = new DefaultHttpManager();
        }
        return httpManager;
    }

    public UpdateConfig setCallback(AdCallback2 callback) {
        this.callback = callback;
        return this;
    }

    public UpdateParser getUpdateParser() {
        if (updateParser == null) {
            // There is no default parser, so setUpdateParser must be called before any code reads
            // this.
            throw new IllegalStateException("update parser is null");
        }
        return updateParser;
    }

    public UpdateConfig setParserFactory(ParserFactory parserFactory) {
        this.parserFactory = parserFactory;
        return this;
    }

    public ExecutorService getExecutorService() {
        if (executorService == null) {
            // Created once with two threads and reused, so at most two submitted tasks run at the
            // same time.
            executorService = Executors.newFixedThreadPool(2);
        }
        return executorService;
    }

    public UpdateConfig setAdCallback(UpdateCallback adCallback) {
        this.adCallback = adCallback;
        return this;
    }

    public UpdateConfig setDialogFactory(DialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
        return this;
    }

    public FileTask getFileTask() {
        if (fileTask == null) {
            fileTask = new ApkVerifier();
        }
        return fileTask;
    }

    public UpdateCallback getAdCallback() {
        // No default is supplied, so this returns null until setAdCallback is called.
        return adCallback;
    }

    public AdCallback2 getCallback() {
        // Like getAdCallback, this returns null until a callback is set.
        return callback;
    }

    public UpdateConfig setCheckEntity(HttpRequestBuilder checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig setFileTask(FileTask fileTask) {
        this.fileTask = fileTask;
        return this;
    }

    public AdRestriction getNotifier() {
        if (notifier == null) {
            notifier = new WifiOnlyChecker();
        }
        return notifier;
    }

    public AdShowTask getNotifierFactory() {
        if (notifierFactory == null) {
            notifierFactory = new UpdateDialog();
        }
        return notifierFactory;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public ParserFactory getParserFactory() {
        if (parserFactory == null) {
            parserFactory = new DefaultParserFactory();
        }
        return parserFactory;
    }

    public UpdateConfig setNotifierFactory(AdShowTask notifierFactory) {
        this.notifierFactory = notifierFactory;
        return this;
    }

    public UpdateConfig setCheckUrl(String url) {
        // Replaces any entity set earlier with a new one that carries only this URL. A null or
        // empty URL makes getCheckEntity throw.
        this.checkEntity = new HttpRequestBuilder().setUrl(url);
        return this;
    }

    public DialogFactory getDialogFactory() {
        if (dialogFactory == null) {
            dialogFactory = new DefaultDialogFactory();
        }
        return dialogFactory;
    }

    public UpdateConfig setTaskFactory(AdRequestBase taskFactory) {
        this.taskFactory = taskFactory;
        return this;
    }

    public UpdateConfig setHttpManager(AbstractUpdateDialog httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public UpdateConfig setNotifier(AdRestriction notifier) {
        this.notifier = notifier;
        return this;
    }

    public Class<? extends BackgroundTask> getBackgroundTaskClass() {
        if (backgroundTaskClass == null) {
            // Stores the class object rather than an instance, so the caller creates the
            // background task itself.
            backgroundTaskClass = DefaultBackgroundTask.class;
        }
        return backgroundTaskClass;
    }

    public Class<? extends Task> getTaskClass() {
        if (taskClass == null) {
            // Defaults to DefaultTask.class on first read; setTaskClass must be called before that
            // for another class to be returned.
            taskClass = DefaultTask.class;
        }
        return taskClass;
    }

    public UpdateConfig setDownloadFactory(AdCondition downloadFactory) {
        this.downloadFactory = downloadFactory;
        return this;
    }

    public UpdateConfig setTaskClass(Class<? extends Task> taskClass) {
        this.taskClass = taskClass;
        return this;
    }

    public AdRequestBase getTaskFactory() {
        if (taskFactory == null) {
            // The default factory is created on first read and reused on every later call.
            taskFactory = new DownloadRetryHelper();
        }
        return taskFactory;
    }

    public UpdateConfig setBackgroundTaskClass(Class<? extends BackgroundTask> backgroundTaskClass) {
        this.backgroundTaskClass = backgroundTaskClass;
        return this;
    }
}
