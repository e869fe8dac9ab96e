/*
 * Exposes the in-app purchase API by forwarding every call, unchanged, to an InnerBuyManager. The
 * manager is created in init from the Application, so init must run first. Calling any other
 * method earlier dereferences a null manager and throws NullPointerException. Callbacks pass
 * straight through, so every result and error comes from the manager rather than this class.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyProxy extends ModuleBase implements InnerBuyApi {
    /**
     * Null until init runs; each later call to init replaces it with a new instance.
     */
    private InnerBuyManager manager;

    @Override
    public void purchase(FunctionInnerBuy.ProductItem productItem,
                         ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        manager.purchase(productItem, successCallback, errorCallback);
    }

    @Override
    public void getProductList(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        manager.getProductList(successCallback, errorCallback);
    }

    @Override
    public void payWithActivity(Activity activity, int payType, FunctionInnerBuy.ProductItem productItem,
                                ResultCallback<FunctionInnerBuy.PayResult> successCallback,
                                ErrorCallback errorCallback) {
        manager.payWithActivity(activity, payType, productItem, successCallback, errorCallback);
    }

    @Override
    public String getUserId() {
        return manager.getUserId();
    }

    @Override
    public void queryOrderStatus(String orderId, ResultCallback<FunctionInnerBuy.OrderStatus> successCallback,
                                 ErrorCallback errorCallback) {
        manager.queryOrderStatus(orderId, successCallback, errorCallback);
    }

    @Override
    public void queryVipInfo(ResultCallback<FunctionInnerBuy.VipInfo> successCallback) {
        // Unlike the other queries this one takes no error callback, so failures cannot reach the
        // caller through its arguments.
        manager.queryVipInfo(successCallback);
    }

    @Override
    public void queryOrders(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        manager.queryOrders(successCallback, errorCallback);
    }

    @Override
    public void init(Application application) {
        // Runs the base init before creating the manager, which is built from the same
        // application.
        super.init(application);
        manager = new InnerBuyManager(application);
    }

    @Override
    public void setUserId(String userId) {
        manager.setUserId(userId);
    }

    /**
     * packName is constrained by the CommodityType annotation declared in FunctionInnerBuy.
     */
    @Override
    public void queryCommodities(@FunctionInnerBuy.CommodityType String packName,
                                 ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        manager.queryCommodities(packName, successCallback, errorCallback);
    }

    @Override
    public void restorePurchase(FunctionInnerBuy.ProductItem productItem,
                                ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        manager.restorePurchase(productItem, successCallback, errorCallback);
    }

    @Override
    public void queryOrderInfo(String orderId, ResultCallback<String> successCallback,
                               ErrorCallback errorCallback) {
        manager.queryOrderInfo(orderId, successCallback, errorCallback);
    }
}
