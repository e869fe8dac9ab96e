/*
 * Public String fields with no validation. Each stays null until assigned, and amount is text
 * rather than a number.
 */
package unnamed;

/**
 * Parameters of an order or of an authorisation result: the order's ids and amount, or the WeChat
 * user info a login returns.
 */
public class OrderParams {
    public String orderId;
    public String goodsId;
    public String amount;
    public String code;
    public String payType;
    public String payChannel;
    public String extra;

    public String openId;
    public String unionId;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headImgUrl;
    public String privilege;
    public String accessToken;
    public String refreshToken;
}
