/*
 * Declares an empty class whose private constructor blocks outside instantiation.
 */
package unnamed

class FileUtilsKt private constructor()
