/*
 * Keeps a newest-first history of AdInfo2 entries as one fastjson array string in an MMKV store.
 * recordHistory passes each entry to BackgroundExecutor's execute, where the stored list is
 * loaded, the entry put at the front and the whole list written back under historyKey. A missing
 * store, an empty value or a parse failure all read as no history, so the next write starts a
 * fresh list holding only the new entry.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {

    private final static String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String historyKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Fetches the MMKV instance once when the singleton is built; the result is not kept, and each
     * load or save asks MmkvManager again by storeId.
     */
    private HistoryStore() {
        MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static class SingletonHolder {
        private static final HistoryStore INSTANCE = new HistoryStore();

        private SingletonHolder() {
        }

        public static HistoryStore getInstance() {
            return INSTANCE;
        }
    }

    public static HistoryStore getInstance() {
        return SingletonHolder.getInstance();
    }

    private static void appendHistory(AdInfo2 entry) {
        List<AdInfo2> adInfos = loadHistory();
        if (adInfos == null) {
            adInfos = new ArrayList<>();
        }

        adInfos.add(0, entry);

        saveHistory(adInfos);
    }

    private static List<AdInfo2> loadHistory() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (mmkv == null) {
            return null;
        }

        try {
            String contents = mmkv.decodeString(historyKey, "");
            if (!TextUtils.isEmpty(contents)) {
                return JSON.parseArray(contents, AdInfo2.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public void recordHistory(AdInfo2 entry) {
        BackgroundExecutor.getInstance().execute(() -> {
            appendHistory(entry);
        });
    }

    private static void saveHistory(List<AdInfo2> history) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(historyKey, JSON.toJSONString(history));
    }

}
