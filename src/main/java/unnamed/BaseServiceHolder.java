/*
 * Gives event reporters a getService accessor that looks up AppConfig2 through ServiceLocator on
 * each call.
 */
package unnamed;

public abstract class BaseServiceHolder implements EventReporter {

    public AppConfig2 getService() {
        return ServiceLocator.get(AppConfig2.class);
    }
}
