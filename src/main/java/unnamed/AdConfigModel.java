/*
 * Holds an ad configuration as public fields: tags, expiry, source, caching, retry and timeout
 * settings. The enabled flag is resolved through isEnabled, and ResultCode groups the integer
 * result constants.
 */
package unnamed;

import java.util.List;

public class AdConfigModel {
    public boolean defaultEnabled = true;
    /**
     * Null means no override, so defaultEnabled decides.
     */
    public Boolean enabledOverride;
    public int version = 1;
    public List<String> tagList;
    public long expireTime;
    public String configId;
    public String configUrl;
    public boolean cacheEnabled;
    public int retryCount;
    public int timeoutSeconds;
    public boolean forceRefresh;
    public ExtraInfo extraInfo;

    /**
     * 优先返回覆写值；若无覆写值，则返回默认值。
     */
    public boolean isEnabled() {
        return enabledOverride != null ? enabledOverride : defaultEnabled;
    }


    /**
     * 结果码定义
     */
    public interface ResultCode {
        int SUCCESS = 200;
        int FAILURE = -1;
        int SERVER_ERROR = 500;
        int NETWORK_ERROR = -2;
    }
}
