/*
 * Declares a class with only a private constructor that extends CollectionUtilsKtBase.
 */
package unnamed

class CollectionUtilsKt private constructor() : CollectionUtilsKtBase()
