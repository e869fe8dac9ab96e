/*
 * Extends ARouter's IProvider, so it is looked up by route like IMainBusinessService.
 */
package com.syvetor.basis.componentprovider.web;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.JsBridgeModule;

/**
 * 网页业务服务（ARouter 服务）：为网页容器提供 JS 桥模块。
 */
public interface IWebBusinessService extends IProvider {
    JsBridgeModule createWebInterface();
}
