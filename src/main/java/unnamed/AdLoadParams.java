/*
 * A mutable bag of per-load inputs: the caller sets the container, the native view builder and the
 * JSON config before the load, and every field is null until set.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 一次广告加载的参数：展示容器、原生广告的样式构建器、附加配置
 */
public class AdLoadParams {
    private ViewGroup container;
    private NativeRenderFactory viewBuilder;
    private String config;
    private String sourceKey;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public NativeRenderFactory getViewBuilder() {
        return viewBuilder;
    }

    public void setViewBuilder(NativeRenderFactory viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    /** 附加配置（JSON 文本），加载器作为扩展数据带给广告源 */
    public String getConfig() {
        // The text is stored and returned as given; this class does not parse it.
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /** 展示记录的键 */
    public String getSourceKey() {
        return sourceKey;
    }
}
