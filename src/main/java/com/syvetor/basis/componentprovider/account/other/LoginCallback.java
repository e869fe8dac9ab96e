/*
 * onStart carries only the login style, and onError gets no detail about the failure.
 */
package com.syvetor.basis.componentprovider.account.other;

/**
 * Told when a third-party login starts and when it fails.
 */
public interface LoginCallback {

    /** The kinds of third-party login. */
    enum LOGIN_STYLE {
        WEIXIN
    }

    void onStart(LOGIN_STYLE style);

    void onError();
}
