/*
 * Forwards a reported event with its params to ComponentManager's event provider only when the
 * action is in ALLOWED_ACTIONS; any other action is dropped silently.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 仅转发白名单内的事件
 */
public class ForwardingJsHandler implements EventReporter {

    private static final List<String> ALLOWED_ACTIONS = Arrays.asList(new String[]{});

    @Override
    public void report(Context context, String action, JSONObject params) {
        if (ALLOWED_ACTIONS.contains(action)) {
            ComponentManager.Companion.getInstance().getEventProvider().onEvent(action,params);
        }
    }
}
