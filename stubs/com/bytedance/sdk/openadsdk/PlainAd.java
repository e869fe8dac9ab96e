// Part of the CSJ (Pangle) ad SDK stand-in (not an SDK class): what the stand-in's ads share, the
// slot's code id, their request id (the code id) and a download listener that is never called (the
// stand-in's ads download nothing).
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

abstract class PlainAd {
    final String codeId;

    PlainAd(String codeId) {
        this.codeId = codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("request_id", codeId);
        return extra;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
