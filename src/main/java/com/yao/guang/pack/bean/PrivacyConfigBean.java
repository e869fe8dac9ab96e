/*
 * Plain data with public fields, all null until a parser fills them.
 */
package com.yao.guang.pack.bean;

/**
 * One app category of assets/privacyconfig.json.
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
