/*
 * Holder of plain purchase types with no logic: each nested class is a set of public, mutable
 * fields, and the private constructor keeps the holder itself from being created. CommodityType
 * has SOURCE retention, so the compiler drops it and it can't be read at run time.
 */
package com.yao.guang.base.services.function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Types of the in-app purchase function: products, payment results, order status and VIP state.
 */
public final class FunctionInnerBuy {

    private FunctionInnerBuy() {
    }

    /** Marks a String that names a commodity pack. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommodityType {
    }

    /** A product the user can buy. */
    public static class ProductItem {
        public String productId;
    }

    /** Outcome of a purchase: paid or not, its order and message. */
    public static class PayResult {
        /**
         * False until set, so a fresh PayResult reads as unpaid.
         */
        public boolean paid;
        public String orderId;
        public String message;
    }

    /** Whether an order is paid. */
    public static class OrderStatus {
        public String orderId;
        public boolean paid;
    }

    /** Whether the user is a VIP. */
    public static class VipInfo {
        public boolean vip;
    }
}
