/*
 * Parses a fixed JSON string into a BottomAdPoolConfig with fastjson and passes it synchronously
 * to the callback, skipping delivery when the callback is null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdPoolLoader {

    private final String configJson = "";

    public void loadConfig(Callback3<BottomAdPoolConfig> callback) {
        String json = configJson;
        BottomAdPoolConfig config = JSON.parseObject(json, BottomAdPoolConfig.class);
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}
