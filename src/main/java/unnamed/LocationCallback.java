/*
 * Receives one location request's outcome: an AddressBean on success, or an int code on failure.
 */
package unnamed;

import com.syvetor.step.location.AddressBean;

/**
 * Result of a location request: the address found, or the code of the failure.
 */
public interface LocationCallback {
    void onSuccess(AddressBean addressBean);

    void onFailure(int errorCode);
}
