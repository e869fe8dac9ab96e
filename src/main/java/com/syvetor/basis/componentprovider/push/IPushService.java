/*
 * DefaultServices.PushService implements it, and ComponentManager hands it out.
 */
package com.syvetor.basis.componentprovider.push;

import android.app.Application;

/**
 * The push module: opens its channel when the app starts.
 */
public interface IPushService {
    void init(Application application);
}
