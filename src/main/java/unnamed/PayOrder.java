/*
 * Plain public String fields kept as received. The class neither checks nor computes the
 * signature.
 */
package unnamed;

/**
 * A WeChat Pay order as the server signs it: the fields of the SDK's PayReq.
 */
public class PayOrder {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
