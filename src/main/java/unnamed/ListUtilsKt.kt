/*
 * Declares an empty class whose private constructor blocks outside instantiation.
 */
package unnamed

class ListUtilsKt private constructor()
