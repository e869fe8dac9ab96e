/*
 * Process-wide holder of a DebugModel list, created lazily under double-checked locking.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugModelStore {

    /**
     * Declared volatile so that double-checked locking publishes a fully constructed instance to
     * other threads.
     */
    private static volatile DebugModelStore instance;

    private List<DebugModel> models = new ArrayList<>();

    private DebugModelStore(Context context) {
    }

    /**
     * The first call creates the instance; every later call returns that same instance, whatever
     * context it is given.
     */
    public static DebugModelStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugModelStore.class) {
                if (instance == null) {
                    instance = new DebugModelStore(context);
                }
            }
        }
        return instance;
    }

    public DebugModelStore addModel(DebugModel debugModel) {
        return this;
    }

    public DebugModelStore clear() {
        models.clear();
        return this;
    }

    public void release() {
    }

    /**
     * Returns the models field itself, so callers see later changes, including those made by
     * clear().
     */
    public List<DebugModel> getModels() {
        return models;
    }

    public void printModel(DebugModel debugModel) {
    }

    public DebugModel getModel(long time) {
        return null;
    }
}
