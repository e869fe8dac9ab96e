/*
 * Immutable result made only through the success and failure factories. Failure always carries
 * null data, but success may carry null too, so isSuccess, not getData, tells them apart.
 */
package unnamed;

/**
 * Outcome of a typed request: success with its data, or failure.
 */
public final class RequestResult<T> {
    private final boolean success;
    private final T data;

    private RequestResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> RequestResult<T> success(T data) {
        return new RequestResult<>(true, data);
    }

    public static <T> RequestResult<T> failure() {
        return new RequestResult<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
