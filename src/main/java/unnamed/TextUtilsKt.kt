/*
 * Declares a class with only a private constructor that extends TextUtilsKtBase.
 */
package unnamed

class TextUtilsKt private constructor() : TextUtilsKtBase()
