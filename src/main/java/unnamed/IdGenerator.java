/*
 * Single-method contract that derives a String identifier from an input String.
 */
package unnamed;

public interface IdGenerator {
    String generate(String str);
}
