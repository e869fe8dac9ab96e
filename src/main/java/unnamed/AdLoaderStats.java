/*
 * A mutable holder of one loader's bid stats and the ad's app details, written field by field
 * through setters; every field stays at its default, 0 or null, until its setter runs.
 */
package unnamed;

/**
 * 一个广告加载器的统计信息：竞价开始时间、请求/会话标识与广告的应用信息（由加载器从 SDK 广告对象读取）
 */
public class AdLoaderStats {
    private long bidStartTime;
    private String sessionId;
    private String requestId;
    private String tagId;
    private String appName;
    private String corporationName;
    private String developerName;
    private String packageName;
    /**
     * description and desc are two separate fields with separate setters, so setting one leaves
     * the other as it was.
     */
    private String description;
    private String desc;
    private String title;
    private String adClassName;

    public void setBidStartTime(long bidStartTime) { this.bidStartTime = bidStartTime; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setTagId(String tagId) { this.tagId = tagId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setCorporationName(String corporationName) { this.corporationName = corporationName; }
    public void setDeveloperName(String developerName) { this.developerName = developerName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDescription(String description) { this.description = description; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setTitle(String title) { this.title = title; }
    public void setAdClassName(String adClassName) { this.adClassName = adClassName; }
}
