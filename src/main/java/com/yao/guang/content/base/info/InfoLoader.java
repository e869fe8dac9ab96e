package com.yao.guang.content.base.info;

/**
 * 一个内容位的信息流加载器
 */
public class InfoLoader {
}
