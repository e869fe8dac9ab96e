/*
 * Receives an Alipay authorisation outcome, either success with the auth bean or a cancel, on top
 * of PhoneLoginCallback's methods.
 */
package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

/**
 * Result of an Alipay authorisation.
 */
public interface AlipayCallback extends PhoneLoginCallback {
    void onSuccess(AlipayAuthBean bean);

    void onCancel();
}
