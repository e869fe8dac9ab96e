/*
 * Stand-in for the app's in-app purchase (billing) service, which the first commit lacks: every
 * purchase is an order that stays unpaid, the user is no VIP, there are no products.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * In-app purchase. No billing service is in the build: every purchase is recorded as an order that
 * stays unpaid, the user is no VIP, and there is no product catalogue.
 */
public class InnerBuyManager {
    private static final String NO_BILLING = "billing is not available";

    /**
     * In this stub, orders are kept only in this in-memory map, keyed by a random UUID, so they go
     * when the instance does; queryOrderStatus and queryOrderInfo find only ids recorded here.
     */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private String userId;

    public InnerBuyManager(Application application) {
    }

    public void purchase(FunctionInnerBuy.ProductItem productItem,
                         ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        if (productItem == null) {
            if (errorCallback != null) {
                errorCallback.onError("no product");
            }
            return;
        }
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.orderId = recordOrder(productItem);
        result.paid = false;
        result.message = NO_BILLING;
        if (successCallback != null) {
            successCallback.onSuccess(result);
        }
    }

    public void getProductList(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        if (successCallback != null) {
            successCallback.onSuccess(new JSONArray());
        }
    }

    /**
     * The activity and payType are ignored in this stub; it records the same unpaid order that
     * purchase does.
     */
    public void payWithActivity(Activity activity, int payType, FunctionInnerBuy.ProductItem productItem,
                                ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        purchase(productItem, successCallback, errorCallback);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void queryOrderStatus(String orderId, ResultCallback<FunctionInnerBuy.OrderStatus> successCallback,
                                 ErrorCallback errorCallback) {
        JSONObject order = findOrder(orderId);
        if (order == null) {
            if (errorCallback != null) {
                errorCallback.onError("unknown order: " + orderId);
            }
            return;
        }
        FunctionInnerBuy.OrderStatus status = new FunctionInnerBuy.OrderStatus();
        status.orderId = orderId;
        status.paid = order.optBoolean("paid", false);
        if (successCallback != null) {
            successCallback.onSuccess(status);
        }
    }

    public void queryVipInfo(ResultCallback<FunctionInnerBuy.VipInfo> successCallback) {
        FunctionInnerBuy.VipInfo info = new FunctionInnerBuy.VipInfo();
        info.vip = false;
        if (successCallback != null) {
            successCallback.onSuccess(info);
        }
    }

    public void queryOrders(ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        JSONArray list = new JSONArray();
        synchronized (orders) {
            for (JSONObject order : orders.values()) {
                list.put(order);
            }
        }
        if (successCallback != null) {
            successCallback.onSuccess(list);
        }
    }

    /**
     * This stub ignores packName and always answers with an empty array.
     */
    public void queryCommodities(@FunctionInnerBuy.CommodityType String packName,
                                 ResultCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        if (successCallback != null) {
            successCallback.onSuccess(new JSONArray());
        }
    }

    /**
     * This stub ignores productItem and records no order, so the result has no orderId and a later
     * order query has nothing to find.
     */
    public void restorePurchase(FunctionInnerBuy.ProductItem productItem,
                                ResultCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.paid = false;
        result.message = NO_BILLING;
        if (successCallback != null) {
            successCallback.onSuccess(result);
        }
    }

    public void queryOrderInfo(String orderId, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        JSONObject order = findOrder(orderId);
        if (order == null) {
            if (errorCallback != null) {
                errorCallback.onError("unknown order: " + orderId);
            }
            return;
        }
        if (successCallback != null) {
            successCallback.onSuccess(order.toString());
        }
    }

    private String recordOrder(FunctionInnerBuy.ProductItem productItem) {
        String orderId = UUID.randomUUID().toString();
        JSONObject order = new JSONObject();
        try {
            order.put("orderId", orderId);
            order.put("productId", productItem.productId);
            order.put("userId", userId);
            order.put("paid", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        synchronized (orders) {
            orders.put(orderId, order);
        }
        return orderId;
    }

    private JSONObject findOrder(String orderId) {
        synchronized (orders) {
            return orderId == null ? null : orders.get(orderId);
        }
    }
}
