package com.yao.guang.content.base.info;

/**
 * 一个内容位的信息流加载器
 */
public class InfoLoader {
    private final InfoParams params;

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public InfoParams getParams() {
        return params;
    }
}
