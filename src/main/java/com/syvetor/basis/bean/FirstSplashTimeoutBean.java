/*
 * Plain data holder; both fields are boxed and may be null.
 */
package com.syvetor.basis.bean;

/**
 * First-splash timeout for one user group.
 */
public class FirstSplashTimeoutBean {
    public Integer userGroup;
    public Integer timeout;
}
