/*
 * Builder-style launcher for a debug page. add() collects non-null models in order. show() copies
 * them into a static list and starts PanelActivity, which reads that list in onCreate and builds a
 * scrolling column of title buttons, each followed by the views of its items.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The debug panel: a page listing debug models, each with its title (which runs the model's own
 * action, if it has one) and the rows of its items.
 */
public class DebugPanel {

    /**
     * Shared by all instances and guarded by its own lock. Each show() replaces its contents, so
     * the page shows the models of the latest show().
     */
    private static final List<DebugModel> shownModels = new ArrayList<>();

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugPanel(Context context) {
        this.context = context;
    }

    public static DebugPanel with(Context context) {
        return new DebugPanel(context);
    }

    public DebugPanel add(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    /**
     * Opens the panel page with the models added.
     */
    public void show() {
        synchronized (shownModels) {
            shownModels.clear();
            shownModels.addAll(models);
        }
        Intent intent = new Intent(context, PanelActivity.class);
        // Needed because the context may not be an Activity, and Android requires a new task to
        // start an activity from any other context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static List<DebugModel> getShownModels() {
        synchronized (shownModels) {
            // Returns a copy taken under the lock, so the activity can iterate while another
            // show() changes the list.
            return Collections.unmodifiableList(new ArrayList<>(shownModels));
        }
    }

    public static class PanelActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            for (DebugModel model : getShownModels()) {
                Button title = new Button(this);
                title.setAllCaps(false);
                title.setText(model.getTitle());
                Runnable action = model.getOnClick();
                // A disabled button receives no taps, which keeps the listener from running a null
                // action.
                title.setEnabled(action != null);
                title.setOnClickListener(v -> action.run());
                list.addView(title);
                for (DebugModelItem item : model.getItems()) {
                    list.addView(item.createView(this));
                }
            }
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            setContentView(scroll);
        }
    }
}
