/*
 * A VolleyError subclass whose status, error code, message and raw response body are set one by
 * one after construction; status and error code stay 0 until set.
 */
package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/**
 * Error answer of the app's server: the answer came, but its head carries a failure status or an
 * error code.
 */
public class CommonServerError extends VolleyError {
    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
        super();
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // A set message wins over the constructor's: new CommonServerError("a") followed by
        // setMessage("b") reports "b".
        return message != null ? message : super.getMessage();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
