/*
 * Mutable holder that groups one ad position's config, loader, exposure listener and load rule,
 * with an atomic loaded flag and a plain request counter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSlotHolder {

    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public int requestCount;

    public PositionConfigBean.PositionConfigItem positionConfig;

    public AdLoader adLoader;

    public ExposureListener exposureListener;

    public AdPolicy.Rule loadCallback;
}
