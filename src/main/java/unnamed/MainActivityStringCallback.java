/*
 * Adapts ResultFunction to MainActivity by casting each result to String, passing it to onResult
 * and returning null.
 */
package unnamed;

import com.syvetor.main.MainActivity;

public final class MainActivityStringCallback implements ResultFunction {
    public final MainActivity activity;

    public MainActivityStringCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onResult((String) obj);
        return null;
    }
}
