/*
 * An abstract policy of three yes/no answers that a subclass supplies: whether an UpdateInfo is
 * allowed, and the canLoad and canShow checks.
 */
package unnamed;

/**
 * Update strategy: whether to ask with the update dialog, whether to install without asking
 * once downloaded, whether to show download progress.
 */
public abstract class AdRestriction {
    public abstract boolean isAllowed(UpdateInfo updateInfo);

    public abstract boolean canLoad();

    public abstract boolean canShow();
}
