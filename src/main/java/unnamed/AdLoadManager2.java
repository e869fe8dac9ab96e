/*
 * Coordinates ad loads so that requests sharing an ad id do not load side by side. load queues
 * each request onto one background thread, where loadAd either lets it proceed (reporting false)
 * or defers it (reporting true). Two shared structures track work per id. pendingLoads holds an
 * active request that is loading, together with the inactive requests waiting on it. loadingKeys
 * holds ids of inactive requests loading on their own. Listeners attached to the loading AdManager
 * clear these records when it reports loaded or failed, and the active request's listener also
 * calls refresh on each waiting request.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdLoadManager2 {
    /**
     * Maps each ad id to a map whose key is the active request now loading and whose value is the
     * list of inactive requests queued behind it; a key is only put into an empty map, and the
     * id's entry is removed once that request reports a result.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>>> pendingLoads = new ConcurrentHashMap<>();
    /**
     * Ids of inactive requests that started loading directly; while an id is here, an active
     * request for it is reported as covered instead of loading.
     */
    private final CopyOnWriteArrayList<String> loadingKeys = new CopyOnWriteArrayList<>();

    /**
     * A single thread runs every loadAd call in submission order, so the check-then-put steps
     * below never interleave with each other, though load listeners can still change the shared
     * structures from the thread they run on.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Wraps an AdManager so it can act as a map key and list entry; equality and hash come from
     * the wrapped AdManager, so request must be set before the key is stored or compared, and the
     * private constructor keeps creation inside this class.
     */
    public static class RequestKey {
        private AdManager request;

        private RequestKey() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RequestKey)) {
                return false;
            }
            RequestKey other = (RequestKey) o;
            return request.equals(other.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    /**
     * Listener base that keeps the AdManager it was registered on; the anonymous subclasses in
     * loadAd override only onAdLoaded and onAdFailed.
     */
    public static class LoadCallback extends EmptyAdListener2 {
        public final AdManager adManager;

        public LoadCallback(AdManager adManager) {
            this.adManager = adManager;
        }
    }

    /**
     * The holder class, and with it the instance, is initialized on first call, and JVM class
     * initialization runs once, so every caller gets the same manager.
     */
    public static AdLoadManager2 getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        private static final AdLoadManager2 INSTANCE = new AdLoadManager2();

        private InstanceHolder() {
        }

        public static AdLoadManager2 get() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * 加载广告
     */
    public void load(AdManager adManager, final AdCallback<Boolean> callback) {
        // Returns at once; the callback fires later on the executor thread, with true when the
        // request was deferred or another load already covers it, and false when it was registered
        // to load itself.
        loadExecutor.execute(() -> loadAd(adManager, callback));
    }

    private void loadAd(AdManager adManager, AdCallback<Boolean> callback) {
        String adKey = adManager.getAdId();
        // An empty or null id cannot be grouped, so the request is reported as not deferred and
        // nothing is recorded.
        if (TextUtils.isEmpty(adKey)) {
            callback.onResult(false);
            return;
        }
        RequestKey key = new RequestKey();
        key.request = adManager;

        if (adManager.isActive()) {//活跃的广告,直接加载
            // An inactive request with the same id is already loading on its own, so this active
            // request is reported as covered.
            if (loadingKeys.contains(adKey)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String oper = adManager.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onResult(true);
                return;
            }
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> request = null;
            // ConcurrentHashMap holds no null values, so a null from get means a listener removed
            // the entry between containsKey and get.
            if (pendingLoads.containsKey(adKey)) {
                request = pendingLoads.get(adKey);
                if (request == null) {
                    request = new ConcurrentHashMap<>();
                }
            } else {
                request = new ConcurrentHashMap<>();
                pendingLoads.put(adKey, request);
            }
            //如果request不为空,表示该广告已在加载中
            if (!request.isEmpty()) {
                callback.onResult(true);
                return;
            }
            //添加空的{request,CopyOnWriteArrayList},为后续的广告提供可插入的变量
            request.put(key, new CopyOnWriteArrayList<>());

            //添加广告加载完成的监听
            key.request.addListener(new LoadCallback(adManager) {
                @Override
                public void onAdLoaded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String oper = adManager.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    //查询adKey监听的广告请求
                    List<RequestKey> requestList = findPendingListeners(adManager);
                    if (requestList == null) {
                        return;
                    }
                    //所有等待广告开始加载
                    for (RequestKey waiting : requestList) {
                        // Example: active A for id x has the list [B, C], so when A reports a
                        // result, B and C are refreshed in list order and x is then dropped,
                        // letting the next active request for x start a new group.
                        waiting.request.refresh();
                    }
                    //移除等待记录
                    pendingLoads.remove(adManager.getAdId());
                }

                // Failure releases the waiting requests the same way success does, so they are
                // refreshed whichever way the load ends.
                @Override
                public void onAdFailed(String msg) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String oper = adManager.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    //查询adKey监听的广告请求
                    List<RequestKey> requestList = findPendingListeners(adManager);
                    if (requestList == null) {
                        return;
                    }
                    //所有等待广告开始加载
                    for (RequestKey adAdapter : requestList) {
                        adAdapter.request.refresh();
                    }
                    //移除等待记录
                    pendingLoads.remove(adManager.getAdId());
                }
            });
            // This request now owns the load for its id and is reported as not deferred.
            callback.onResult(false);
        } else {//不活跃的广告,若有活跃的广告正在加载则加入等待列表
            if (pendingLoads.containsKey(adKey)) {
                ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> request = pendingLoads.get(adKey);
                // Only a non-empty map means an active request is loading, and the active branch
                // puts a key only into an empty map, so the first key found is that request.
                if (request != null && !request.isEmpty()) {
                    Iterator<RequestKey> iterator = request.keySet().iterator();
                    if (iterator.hasNext()) {
                        RequestKey key1 = iterator.next();
                        CopyOnWriteArrayList<RequestKey> adManagers = request.get(key1);
                        if (adManagers == null) {
                            adManagers = new CopyOnWriteArrayList<>();
                            request.put(key1, adManagers);
                        }
                        // Example: active A is loading for id x when inactive B arrives; B joins
                        // A's list, gets true, and is refreshed when A reports its result.
                        adManagers.add(key);
                        callback.onResult(true);
                        return;
                    }
                }
            }
            //直接加载,并记录为加载中
            key.request.addListener(new LoadCallback(adManager) {
                @Override
                public void onAdLoaded() {
                    // Removing the id on either outcome lets later active requests for it load
                    // again instead of being reported as covered.
                    loadingKeys.remove(adKey);
                }

                @Override
                public void onAdFailed(String msg) {
                    loadingKeys.remove(adKey);
                }
            });
            // The id is recorded after the listener is attached; while it is present, active
            // requests for this id return true at the loadingKeys check.
            loadingKeys.add(adKey);
            callback.onResult(false);
        }
    }

    /**
     * Returns the waiting list of the first key under the id, or null when the id is null, has no
     * entry or its map is empty; the listeners treat null as nothing to refresh.
     */
    private List<RequestKey> findPendingListeners(AdManager adManager) {
        String adKey = adManager.getAdId();
        if (adKey == null) {
            return null;
        }
        if (pendingLoads.containsKey(adKey)) {
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> request = pendingLoads.get(adKey);
            if (request != null && !request.isEmpty()) {
                for (RequestKey keyFirst : request.keySet()) {
                    CopyOnWriteArrayList<RequestKey> list = request.get(keyFirst);
                    if (list != null) {
                        return list;
                    }
                }
            }
        }
        return null;
    }
}
