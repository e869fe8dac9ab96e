/*
 * Contract for storing a single boolean flag and reading it back.
 */
package unnamed;

/**
 * One stored boolean flag.
 */
public interface BoolStorage {
    boolean setFlag(boolean flag);

    boolean getFlag();
}
