/*
 * Builds an editable debug item that stores a reward price under one MediaStoreSettings key and
 * shows the stored value as its default, so the field reopens with what was last entered.
 * getDebugPrice reads the same key.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.MediaStoreSettings;

/**
 * Debug entry of the main module: a reward price that, in debug mode, stands in for the price an ad
 * would report (read back through {@link #getDebugPrice()}).
 */
public class InformationEdit {

    private static final String DEBUG_PRICE_KEY = "debug_reward_price";

    public static DebugModelItem create(Activity activity) {
        return new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // The input is trimmed and null is stored as empty. Returning true accepts every
                // entry, whether or not it is a number.
                MediaStoreSettings.getInstance().putProperty(DEBUG_PRICE_KEY, value == null ? "" : value.trim());
                return true;
            }

            @Override
            public String showTitle() {
                return "Reward price (debug)";
            }

            @Override
            public String defaultValue() {
                return getDebugPrice();
            }
        });
    }

    public static String getDebugPrice() {
        // Returns the empty default until a price has been stored.
        return MediaStoreSettings.getInstance().getProperty(DEBUG_PRICE_KEY, "");
    }
}
