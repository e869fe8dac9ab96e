/*
 * Generic callback that receives either a typed result on success or an error message string.
 */
package unnamed;

public interface Callback3<T> {


    public void onSuccess(T data);

    public void onError(String errorMsg);
}
