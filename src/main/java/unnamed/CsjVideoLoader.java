/*
 * Runs the full-screen video flow of CsjFullScreenVideoLoader unchanged and only fixes the
 * reported source type. The constructor forwards every argument to the parent.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ video ad (type 26): a full-screen video, loaded and shown like {@link CsjFullScreenVideoLoader}.
 */
public class CsjVideoLoader extends CsjFullScreenVideoLoader {

    public CsjVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Type 26 reports FULL_VIDEO to whatever reads its source type.
        return AdSourceType.FULL_VIDEO;
    }
}
