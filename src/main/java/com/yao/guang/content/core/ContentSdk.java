/*
 * Offers one shared Api whose load always returns a new, empty InfoLoader. Any error reaches the
 * listener synchronously, before load returns.
 */
package com.yao.guang.content.core;

import android.content.Context;

import com.yao.guang.content.base.info.InfoLoader;
import com.yao.guang.content.base.info.InfoParams;

/**
 * 内容（信息流）SDK 的入口。本构建没有接入内容源：加载时回报错误。
 */
public final class ContentSdk {
    private static final Api API = new Api();

    private ContentSdk() {
    }

    public static Api api() {
        return API;
    }

    public static final class Api {
        private Api() {
        }

        /** 为 params 的内容位加载信息流，结果交给 params 的监听 */
        public InfoLoader load(Context context, InfoParams params) {
            InfoLoader loader = new InfoLoader();
            // Without a listener the failure goes unreported; a null params throws
            // NullPointerException on this line.
            if (params.getListener() != null) {
                params.getListener().onError("no content source for position " + params.getPositionId());
            }
            return loader;
        }
    }
}
