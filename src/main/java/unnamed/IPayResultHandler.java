/*
 * Single-method sink for a payment outcome, so it can be passed as a lambda.
 */
package unnamed;

import android.util.Pair;

/**
 * Takes a payment result: (state, message) as {@link PayCallback} reads them.
 */
public interface IPayResultHandler {
    void onResult(Pair<Integer, String> result);
}
