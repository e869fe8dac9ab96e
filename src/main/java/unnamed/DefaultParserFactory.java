/*
 * Implements ParserFactory and adds no members of its own.
 */
package unnamed;

public class DefaultParserFactory implements ParserFactory {
}
