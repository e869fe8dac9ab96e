/*
 * onFailure carries no reason; only success delivers a parsed bean.
 */
package unnamed;

/**
 * IP 定位请求的结果回调
 */
public interface IpLocateCallback {
    void onSuccess(IpLocateBean ipLocateBean);

    void onFailure();
}
