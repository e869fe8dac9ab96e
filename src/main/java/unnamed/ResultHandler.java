/*
 * Asynchronous yes/no decision about an ad config, answered through a callback.
 */
package unnamed;

public interface ResultHandler {
	void request(AdConfigModel item, ResultCallback callback);

	public interface ResultCallback {
		void onResult(boolean result);
	}
}
