/*
 * Stand-in for the shuzilm device-id SDK callback (cn.shuzilm.core.Listener): the SDK hands each
 * result it looks up to handler(String). Only the member the app implements is here.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
