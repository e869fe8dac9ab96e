/*
 * Abstract presenter base that stores the host and position config and builds its PresenterLoader
 * in the constructor, using the listener from createEventListener. When setPositionConfig replaces
 * the config, it passes the new one to that loader too. getTag reports a tag derived from typeId.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告presenter基类
 */
public abstract class BaseAdPresenter extends BaseAdController {

    /**
     * 广告位配置
     */
    public PositionConfigBean positionConfig;

    public AdHost2 host;

    public BaseAdPresenter(AdHost2 host, PositionConfigBean positionConfig) {
        super(host, positionConfig);
        // tag is set to an empty string only after super() has returned.
        tag = "";
        this.host = host;
        this.positionConfig = positionConfig;
        logger.info("");
        // createEventListener is invoked from this constructor, so a subclass override runs before
        // that subclass's own field initializers.
        loader = new PresenterLoader(this, positionConfig, this.host, createEventListener());
    }


    @Override
    public void load() {
        super.load();
    }

    @Override
    public String getTag() {
        return typeTag;
    }

    /**
     * Assigned after super() returns but before the constructor body, so it captures typeId at
     * that moment; getTag called from inside the superclass constructor would return null.
     */
    protected final String typeTag = typeId + "";

    /**
     * 设置延迟时间
     * @param delay 延迟时间
     */
    public void setDelay(long delay) {
        DelayController.setDelay(delay);
    }

    @Override
    public boolean isPositionEmpty() {
        // Both a null config and one whose isEmpty is true count as empty.
        return positionConfig == null || positionConfig.isEmpty();
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
        // The loader received the config at construction, so it must be given the replacement as
        // well.
        loader.setPositionConfig(positionConfig);
    }
}
