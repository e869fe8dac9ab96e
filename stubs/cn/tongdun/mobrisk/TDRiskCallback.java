/*
 * Stand-in for the Tongdun risk SDK callback (cn.tongdun.mobrisk.TDRiskCallback): receives the
 * black-box token once it is ready. Only the member the app implements is here.
 */
package cn.tongdun.mobrisk;

public interface TDRiskCallback {
    void onEvent(String blackBox);
}
