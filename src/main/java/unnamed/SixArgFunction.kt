package unnamed

/**
 * A function that takes 6 arguments.
 */
fun interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : BaseFunction<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5, arg6: P6): R
}
