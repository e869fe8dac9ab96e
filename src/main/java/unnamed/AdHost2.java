/*
 * Identity of one waterfall load: slot id, position id and result listener are fixed at
 * construction, and the session is the only part that can change afterwards.
 */
package unnamed;

/**
 * 一次瀑布流加载的宿主：广告位、代码位与结果回调
 */
public class AdHost2 {
    private final String placementId;
    private final String positionId;
    private final AdCallback3 listener;
    /**
     * Null until setSession is called; later calls replace it.
     */
    private AdSession2 session;

    public AdHost2(String placementId, String positionId, AdCallback3 listener) {
        this.placementId = placementId;
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdCallback3 getListener() {
        return listener;
    }

    public AdSession2 getSession() {
        return session;
    }

    public void setSession(AdSession2 session) {
        this.session = session;
    }
}
