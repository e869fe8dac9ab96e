/*
 * Neither method carries data, so the caller learns only whether the load worked.
 */
package unnamed;

/**
 * Result of loading an animation or image into a view.
 */
public interface LoadCallback {

    void success();

    void error();
}
