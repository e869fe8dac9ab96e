package unnamed

/**
 * A source of step counts (the built-in sensor counter or a vendor's step service).
 */
interface StepCounter {

    /** Prepares the source before the first query. */
    fun init()

    /** Hands today's steps to the callback. */
    fun queryTodaySteps(callback: (steps: Int) -> Unit)

    /** Hands the steps counted from the day of [time] up to now to the callback. */
    fun queryStepsAt(time: Long, callback: (steps: Int) -> Unit)

    /** Hands today's steps to the callback now and at each poll until [stopPolling]; false when the source can't count. */
    fun startPolling(callback: (steps: Int) -> Unit): Boolean

    /** Stops the polling started with this callback. */
    fun stopPolling(callback: (steps: Int) -> Unit)
}
