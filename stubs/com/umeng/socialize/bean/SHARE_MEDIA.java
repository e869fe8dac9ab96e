// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (the SDK is not served):
// the platforms the app authorises with.
package com.umeng.socialize.bean;

/**
 * Only WEIXIN here; the Umeng SDK's enum also has QQ, SINA and other platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
