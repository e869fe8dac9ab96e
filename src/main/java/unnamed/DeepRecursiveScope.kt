/*
 * Defines the restricted suspending scope in which a deep recursive function body runs, so
 * recursion happens through callRecursive or invokeDeep suspensions instead of nested stack
 * frames.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlin.ExperimentalStdlibApi
import kotlin.ReplaceWith
import kotlin.SinceKotlin
import kotlin.coroutines.RestrictsSuspension

@SinceKotlin("1.7")
@RestrictsSuspension
public sealed class DeepRecursiveScope<T : Any?, R : Any?> {

    public abstract suspend fun <U, S> callRecursive(function: DeepRecursiveFunction<U, S>, value: U): S

    public abstract suspend fun invokeDeep(value: T): R
    /**
     * The ERROR deprecation makes a plain invoke inside the scope fail to compile, and the throw
     * covers any call that still gets past that check.
     */
    @Deprecated(message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.", replaceWith = ReplaceWith(expression = "this.callRecursive(value)"), level = DeprecationLevel.ERROR)
    public operator fun DeepRecursiveFunction<*, *>.invoke(value: Any?): Nothing {
        throw kotlin.UnsupportedOperationException("Should not be called from DeepRecursiveScope")
    }
}
