/*
 * A mutable description of one ad slot, filled through setters; AdControllerBase keeps the host's
 * callback here, so its setCallback replaces the one used for every later click and close. Every
 * field starts null except enabled, which starts true.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 宿主对一个广告位的描述：广告位id、上下文、展示容器、样式、回调与附加参数
 */
public class AdHost {
    private Context context;
    private String placementId;
    private ViewGroup container;
    private AdStyleConfig styleConfig;
    private String loadConfig;
    /**
     * Shared by the controller's onClick and onClose, which skip the call when it is null.
     */
    private AdCallback4 callback;
    private String channelId;
    private String duration;
    /**
     * True by default, so a host counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    private String scene;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public ViewGroup getContainer() { return container; }
    public void setContainer(ViewGroup container) { this.container = container; }
    public AdStyleConfig getStyleConfig() { return styleConfig; }
    /** 附加配置（JSON 文本） */
    public String getLoadConfig() { return loadConfig; }
    public AdCallback4 getCallback() { return callback; }
    public void setCallback(AdCallback4 callback) { this.callback = callback; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    /** 激励所需时长 */
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setScene(String scene) { this.scene = scene; }
}
