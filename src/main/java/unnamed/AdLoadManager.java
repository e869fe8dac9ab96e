/*
 * Keeps one shared, fixed list of six AdBehaviorListener instances and fans each listener out as a
 * separate TaskExecutor job. startAll asks every listener to report, and loadAll hands every
 * listener the same AdLoader to preload. Each listener answers through a BehaviorCallback, and
 * every action string it delivers is forwarded to Tracker, tagged with that listener's type id.
 * The list is built once in the private constructor and read by both dispatch methods.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoadManager implements AdLoadDispatcher {
    /**
     * Filled only in the constructor. Its order is the order in which jobs are submitted, not
     * necessarily the order in which they run.
     */
    private final List<AdBehaviorListener> loaders = new ArrayList<>();
    private AdLoadManager() {

        loaders.add(AdEcpmManager.getInstance());
        loaders.add(new SplashAdSource2());
        loaders.add(new EcpmBehaviorReporter());
        loaders.add(new RewardAdSource());
        loaders.add(new BannerAdSource());
        loaders.add(new HeartbeatBehaviorReporter());

    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which
     * happens on the first getInstance call. JVM class initialization guarantees a single
     * construction even when several threads call it at once.
     */
    public static class SingletonHolder {
        private static final AdLoadManager instance = new AdLoadManager();

        private SingletonHolder() {}

        public static AdLoadManager getInstance() {
            return instance;
        }
    }

    public static AdLoadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The Tracker call runs whenever the listener invokes onResult, possibly several times or
     * never. Its action is paired with this listener's type id.
     */
    private void startTask(AdBehaviorListener task) {
        task.report(new AdBehaviorListener.BehaviorCallback() {
            @Override
            public void onResult(String action) {
                Tracker.getInstance().track(task.getTypeId(), action);
            }
        });
    }

    /**
     * Submits one job per listener, so the Tracker calls come back from the jobs rather than from
     * this loop.
     */
    @Override
    public void startAll() {
        for (AdBehaviorListener task : loaders) {
            TaskExecutor.execute(() -> {
                startTask(task);
            });

        }
    }

    /**
     * passes the loader to every registered listener
     * @param loader
     */
    @Override
    public void loadAll(AdLoader loader) {
        // A null loader returns before any job is submitted, so no listener ever receives null.
        if (null == loader) {
            return;
        }
        for (AdBehaviorListener task : loaders) {
            TaskExecutor.execute(() -> {
                loadAdTask(task, loader);
            });
        }
    }

    /**
     * Mirrors startTask, but calls preload with the shared loader instead of report.
     */
    private void loadAdTask(AdBehaviorListener task, AdLoader loader) {
        task.preload(loader, new AdBehaviorListener.BehaviorCallback() {
            @Override
            public void onResult(String action) {
                Tracker.getInstance().track(task.getTypeId(), action);
            }
        });
    }
 
}
