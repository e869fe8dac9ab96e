/*
 * Provides print and println wrappers for each primitive type, for Any? and for CharArray, each
 * inlined into the matching kotlin.io call, plus console line readers. Suppressing the visibility
 * errors lets this file use InlineOnly and ReadAfterEOFException, which the standard library keeps
 * internal. readLineStrict calls readLine in this package, which calls readLineFromConsole, which
 * reads System.in through ConsoleReader. readLineStrict turns the null that marks end of input
 * into an exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset
import kotlin.internal.InlineOnly
import kotlin.io.ReadAfterEOFException

/**
 * InlineOnly copies the body into each call site and leaves no method callable from Java.
 */
@InlineOnly
public inline fun printAny(message : Any?)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printByte(message : Byte)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printBoolean(message : Boolean)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printlnShort(message : Short)
{
	println(message)
}
@InlineOnly
public inline fun printCharArray(message : CharArray)
{
	// The CharArray overload prints the array's characters, not the array's toString.
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printShort(message : Short)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printlnIntt(message : Int)
{
	println(message)
}
@InlineOnly
public inline fun printlnAny(message : Any?)
{
	println(message)
}
@InlineOnly
public inline fun printlnEmpty()
{
	println()
}
@InlineOnly
public inline fun printlnFloat(message : Float)
{
	println(message)
}
@InlineOnly
public inline fun printFloat(message : Float)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printDouble(message : Double)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printChar(message : Char)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printLong(message : Long)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printlnChar(message : Char)
{
	println(message)
}
@InlineOnly
public inline fun printInt(message : Int)
{
	kotlin.io.print(message)
}
@InlineOnly
public inline fun printlnByte(message : Byte)
{
	println(message)
}
@InlineOnly
public inline fun printlnBoolean(message : Boolean)
{
	println(message)
}
@InlineOnly
public inline fun printlnLong(message : Long)
{
	println(message)
}
public fun readLineFromConsole() : String?
{
	// Charset.defaultCharset() is the JVM default, so decoding follows platform settings, and
	// readLineStrict treats a null result as end of input.
	return ConsoleReader.readLineFrom(System.`in`,Charset.defaultCharset())
}
@SinceKotlin("1.6")
public fun readLineStrict() : String
{
	// Callers get a non-null String, or this exception when input is exhausted.
	return readLine()?:throw ReadAfterEOFException("EOF has already been reached")
}
@InlineOnly
public inline fun printlnCharArray(message : CharArray)
{
	println(message)
}
@SinceKotlin("1.6")
public fun readLine() : String?
{
	// Declarations in the same package win over default imports, so calls to readLine here reach
	// ConsoleReader and not the standard library's readLine.
	return readLineFromConsole()
}
@InlineOnly
public inline fun printlnDouble(message : Double)
{
	println(message)
}
