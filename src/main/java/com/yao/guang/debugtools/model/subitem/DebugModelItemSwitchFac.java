/*
 * Wraps a caller's ISettingSwitch as a debug list entry: createItem builds the entry, and the
 * entry's createView makes an Android Switch whose title, state and enabled flag come from the
 * setting. Toggling the switch goes back through setChecked to onChangeValue, which runs only
 * while canClick is true.
 */
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * Builds debug entries that turn a setting on or off.
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        public DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        /**
         * Reads defaultValue on every call, so the state shown is whatever the setting reports
         * when the view is made.
         */
        public boolean isChecked() {
            return setting.defaultValue();
        }

        /**
         * Hands the new state to the setting, when the setting lets itself be changed.
         */
        public boolean setChecked(Context context, boolean checked) {
            if (!setting.canClick()) {
                return false;
            }
            setting.onChangeValue(context, checked);
            return true;
        }

        @Override
        public View createView(Context context) {
            Switch view = new Switch(context);
            view.setText(getTitle());
            // Set before the listener is attached, so showing the initial state never calls
            // onChangeValue.
            view.setChecked(isChecked());
            view.setEnabled(setting.canClick());
            view.setOnCheckedChangeListener((button, checked) -> setChecked(button.getContext(), checked));
            return view;
        }

        public interface ISettingSwitch {
            String showTitle();

            void onChangeValue(Context context, boolean value);

            boolean defaultValue();

            boolean canClick();
        }
    }
}
