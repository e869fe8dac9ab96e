/*
 * Carries the API's error code and message through Volley's error path as a VolleyError.
 * getMessage prefers the message set here and falls back to Volley's own message when none was
 * set.
 */
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

/**
 * Error answer of the SDK API: the answer's code is not the success code; it carries that code and
 * the answer's message.
 */
public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public YGServerError() {
        super();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
