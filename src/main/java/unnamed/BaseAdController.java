/*
 * Holds the host and the ad position type, and delegates load and cancel to a PresenterLoader.
 * That loader must first be assigned to the public loader field; until then both calls do nothing.
 * The listener for each code position's results is taken from the host, or is null without a host.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.logging.Logger;

/**
 * 一个广告位的加载控制：由 {@link PresenterLoader} 按广告位配置加载各代码位，结果交给宿主的回调
 */
public abstract class BaseAdController {
    public String tag = "BaseAdController";
    public final Logger logger = Logger.getLogger("BaseAdController");
    public final AdHost2 adHost;
    /** 广告位类型 */
    public final int typeId;
    public PresenterLoader loader;

    public BaseAdController(AdHost2 host, PositionConfigBean positionConfig) {
        this.adHost = host;
        // A missing position config gives -1.
        this.typeId = positionConfig != null ? positionConfig.getAdPositionType() : -1;
    }

    public void load() {
        if (loader != null) {
            loader.load();
        }
    }

    /** 取消加载：之后的结果不再通知 */
    public void cancel() {
        if (loader != null) {
            loader.cancel();
        }
    }

    public String getTag() {
        return tag;
    }

    public abstract boolean isPositionEmpty();

    /** 各代码位加载结果的回调：转给宿主 */
    public AdCallback3 createEventListener() {
        return adHost != null ? adHost.getListener() : null;
    }
}
