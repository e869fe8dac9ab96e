/*
 * Looks up the app's privacy category in the bundled privacyconfig.json asset and saves a
 * formatted notice for it in an MMKV store, only while privacy is not yet agreed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

/**
 * 读取隐私配置文件工具类
 */
public class PrivacyConfigLoader {


    public static void recordPrivacyCategory(String categoryIn) {
        // Nothing is read once privacy is agreed or when no category is given.
        if (PrivacyManager.getInstance().hasAgreedPrivacyState() || TextUtils.isEmpty(categoryIn)) {
            return;
        }
        // Reading and parsing run in the AsyncExecutor task, so the notice may be stored after
        // this method returns.
        AsyncExecutor.execute(() -> {
            String json = ResourceUtils.readAssets2String("privacyconfig.json");
            if (json != null) {
                try {
                    List<PrivacyConfigBean> bean = JSON.parseArray(json, PrivacyConfigBean.class);
                    // Null entries are skipped; the first entry whose categoryIn equals the
                    // argument wins and ends the loop, and no match stores nothing.
                    for (PrivacyConfigBean privacyConfigBean : bean) {
                        if (privacyConfigBean == null) {
                            continue;
                        }
                        if (categoryIn.equals(privacyConfigBean.categoryIn)) {
                            // Fixed Chinese sentence with categoryOut in the quoted type slot and
                            // content appended after it.
                            String category = String.format("根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP属于“%s”类型，%s", privacyConfigBean.categoryOut, privacyConfigBean.content);
                            MmkvProvider.getStore("scenesdkother").encode("PRIVACY_CATEGORY_CONFIG", category);
                            break;
                        }


                    }
                } catch (Exception e) {
                    // Any exception while parsing or storing is printed and nothing further is
                    // saved.
                    e.printStackTrace();
                }
            }
        });
    }
}
