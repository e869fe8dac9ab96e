/*
 * Wraps a MISettingButton, which holds a title and an abstract onClick, into a
 * DebugModelItemButton whose view is a plain Button. Pressing that button calls click, which
 * forwards to the wrapped button's onClick.
 */
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Builds debug entries that run an action when clicked.
 */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton button) {
        return new DebugModelItemButton(button);
    }

    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }

    public static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton button;

        public DebugModelItemButton(MISettingButton button) {
            this.button = button;
        }

        @Override
        public String getTitle() {
            return button.getTitle();
        }

        public void click(Context context) {
            button.onClick(context);
        }

        @Override
        public View createView(Context context) {
            Button view = new Button(context);
            // Keeps the title as written instead of the theme's upper-case button text.
            view.setAllCaps(false);
            view.setText(getTitle());
            // Passes the button's own context, which is the one createView was given.
            view.setOnClickListener(v -> click(v.getContext()));
            return view;
        }
    }
}
