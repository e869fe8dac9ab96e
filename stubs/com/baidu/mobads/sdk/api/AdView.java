// Stand-in for the Baidu ad SDK's banner view (com.baidu.mobads.sdk.api.AdView): a plain view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
