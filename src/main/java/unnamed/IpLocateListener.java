/*
 * Failure comes as an int code, success as one AddressBean.
 */
package unnamed;

import com.syvetor.step.location.AddressBean;

/**
 * IP 定位结果（已转换为 AddressBean）
 */
public interface IpLocateListener {
    void onSuccess(AddressBean addressBean);

    void onError(int code);
}
