/*
 * Plain bean of two fields. Until they are set, success is false and code is 0, so a fresh model
 * reads as not successful.
 */
package com.yao.guang.base.net;

/**
 * Base of the beans the SDK API's answers are read into: whether the request succeeded and its code.
 */
public class BaseModel {
    private boolean success;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
