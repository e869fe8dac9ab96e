/*
 * Mutable holder for a feed request: a content position id and a sub-channel id, either of which
 * may be null.
 */
package unnamed;

/**
 * 信息流请求：内容位与百度子渠道
 */
public class InfoRequest {
    public String positionId;
    public String subChannelId;

    public InfoRequest(String positionId, String subChannelId) {
        this.positionId = positionId;
        this.subChannelId = subChannelId;
    }
}
