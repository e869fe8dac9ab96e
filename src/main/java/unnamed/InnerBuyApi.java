/*
 * Purchase contract whose operations report through callbacks instead of return values: a
 * ResultCallback on success and an ErrorCallback with a message on failure. queryVipInfo takes
 * only a success callback, and getUserId and setUserId are the only plain synchronous members.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * In-app purchase: products, purchase, orders and VIP state.
 */
public interface InnerBuyApi {
    void purchase(FunctionInnerBuy.ProductItem productItem,
                  ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback);

    void getProductList(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    /**
     * Unlike purchase, this one takes the Activity and an int payType chosen by the caller.
     */
    void payWithActivity(Activity activity, int payType, FunctionInnerBuy.ProductItem productItem,
                         ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback);

    String getUserId();

    void queryOrderStatus(String orderId, ResultCallback<FunctionInnerBuy.OrderStatus> successCallback,
                          ErrorCallback errorCallback);

    void queryVipInfo(ResultCallback<FunctionInnerBuy.VipInfo> successCallback);

    void queryOrders(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void setUserId(String userId);

    /**
     * packName is annotated with FunctionInnerBuy.CommodityType, so lint expects one of that
     * annotation's constants.
     */
    void queryCommodities(@FunctionInnerBuy.CommodityType String packName,
                          ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void restorePurchase(FunctionInnerBuy.ProductItem productItem,
                         ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback);

    void queryOrderInfo(String orderId, ResultCallback<String> successCallback, ErrorCallback errorCallback);
}
