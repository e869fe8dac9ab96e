/*
 * ContentSdk.load reports through onError; onLoaded hands back the loader together with its items.
 */
package com.yao.guang.content.base.info;

import java.util.List;

/**
 * 信息流加载结果
 */
public interface InfoListener {
    void onLoaded(InfoLoader loader, List<String> list);

    void onError(String message);
}
