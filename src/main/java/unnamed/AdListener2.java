package unnamed;

/**
 * 广告回调，带错误信息的扩展：展示失败、请求信息、状态
 */
public interface AdListener2 extends AdCallback3 {

    /** 展示失败（带错误） */
    void dispatchAdError(AdError3 error);

    /** 请求信息 */
    void dispatchAdInfo(AdError2 info);

    /** 加载状态（带错误） */
    void dispatchAdStatus(AdError3 status);
}
