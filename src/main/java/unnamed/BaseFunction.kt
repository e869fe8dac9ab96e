package unnamed

/**
 * A function returning [R].
 */
interface BaseFunction<out R>
