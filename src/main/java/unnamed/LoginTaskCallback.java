/*
 * Gives empty bodies to all three TaskCallback methods, so a subclass overrides only the results
 * it needs.
 */
package unnamed;

/**
 * Base of the login task callbacks: each result ends here unless a subclass handles it.
 */
public abstract class LoginTaskCallback implements TaskCallback {

    @Override
    public void onComplete(OrderParams params) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String error) {
    }
}
