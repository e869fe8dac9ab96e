/*
 * A prebuilt EventBus subscriber index that maps two subscriber classes to descriptions of their
 * handler methods. The map is filled once in the static initializer, and getSubscriberInfo looks
 * up entries by class, returning null for any class that is not listed.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusSubscriberIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap;

    static {
        subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument makes EventBus also check superclasses. Each SubscriberMethodInfo
        // gives the method name, event type, thread mode and, when present, priority 0 and sticky
        // delivery.
        putSubscriberInfo(new SimpleSubscriberInfo(SplashScreen.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), LoginEvent.class, ThreadMode.MAIN, 0, true)
                }));

        // The three-argument entries, for OrderEvent and RefreshEvent, use the default priority
        // and are not sticky. All six handlers are delivered on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), SplashEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), OrderEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), PayEvent2.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), RefreshEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), ExitEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainEvent.class, ThreadMode.MAIN, 0, true),
                }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        // The map is keyed by subscriber class, so a second entry for the same class replaces the
        // first.
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class without an entry yields null from the map and from this method alike.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
