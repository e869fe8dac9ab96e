/*
 * Single-method interface, so a lambda can implement it to receive one result.
 */
package unnamed;

/**
 * Description: (字符串回调接口)
 *
 */
public interface StringCallback {

    void onResult(String result);
}
