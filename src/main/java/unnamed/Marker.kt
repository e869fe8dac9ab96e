/*
 * Declares an empty marker interface with no members to implement.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public interface Marker
