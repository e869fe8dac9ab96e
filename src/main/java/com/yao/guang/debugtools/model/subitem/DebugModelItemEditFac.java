/*
 * Builds debug-panel rows that pair a title with a text field and a submit button. A
 * DebugModelItemEdit wraps an ISettingEditAdapter, which gives the title and starting text and
 * decides whether a value is accepted. createItem wraps any adapter with no hint and the default
 * button text, while createJumpItem takes the hint and button text from a JumpTestISettingEdit.
 * createView reads the field only when the button is pressed and passes that text to submit, which
 * forwards it to the adapter.
 */
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds debug entries that take a text value and hand it to the setting when submitted.
 */
public class DebugModelItemEditFac {

    public DebugModelItem createItem(DebugModelItemEdit.ISettingEditAdapter adapter) {
        // No hint, and the button falls back to the text "OK".
        return new DebugModelItemEdit(adapter, null, null);
    }

    /**
     * An entry with a hint and its own submit text.
     */
    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit edit) {
        // Static, unlike createItem; the hint and action text are copied from edit when the item
        // is made.
        return new DebugModelItemEdit(edit, edit.getHint(), edit.getActionText());
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEditAdapter adapter;
        private final String hint;
        private final String actionText;

        public DebugModelItemEdit(ISettingEditAdapter adapter, String hint, String actionText) {
            this.adapter = adapter;
            this.hint = hint;
            this.actionText = actionText;
        }

        @Override
        public String getTitle() {
            return adapter.showTitle();
        }

        public String getDefaultValue() {
            return adapter.defaultValue();
        }

        /**
         * Hands the value to the setting; false when the setting refuses it.
         */
        public boolean submit(Context context, String value) {
            // The click handler in createView ignores this result, so a refused value leaves the
            // field as typed, with no feedback.
            return adapter.onChangeValue(context, value);
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(getTitle());
            row.addView(title);
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            EditText input = new EditText(context);
            // Prefilled with the adapter's default value each time a view is built.
            input.setText(getDefaultValue());
            input.setHint(hint);
            // Zero width with weight 1 lets the field take all the width the button doesn't use.
            line.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button ok = new Button(context);
            ok.setAllCaps(false);
            // A null or empty action text falls back to "OK".
            ok.setText(actionText == null || actionText.isEmpty() ? "OK" : actionText);
            // Reads the field's text at click time, not when the view was built.
            ok.setOnClickListener(v -> submit(v.getContext(), input.getText().toString()));
            line.addView(ok);
            row.addView(line);
            return row;
        }

        public interface ISettingEditAdapter {
            boolean onChangeValue(Context context, String value);

            String showTitle();

            String defaultValue();
        }

        /**
         * Leaves onChangeValue to subclasses; the hint and action text are extra values that
         * createJumpItem reads.
         */
        public abstract static class JumpTestISettingEdit implements ISettingEditAdapter {
            private final String defaultValue;
            private final String title;
            private final String hint;
            private final String actionText;

            public JumpTestISettingEdit(String defaultValue, String title, String hint, String actionText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.hint = hint;
                this.actionText = actionText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            public String getHint() {
                return hint;
            }

            public String getActionText() {
                return actionText;
            }
        }
    }
}
