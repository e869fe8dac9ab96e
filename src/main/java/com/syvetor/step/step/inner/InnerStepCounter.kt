/*
 * Wraps the InnerAutoLeanStepCounter singleton as a StepCounter. init asks it for its config, and
 * the two queries read a step count from it and hand that count to the callback at once, on the
 * calling thread. startPolling subscribes to an interval on the io scheduler and pushes today's
 * count to the callback on every tick. Each subscription is stored under its callback, so
 * stopPolling must receive the same lambda instance to end it.
 */
package com.syvetor.step.step.inner

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.StepCounter
import unnamed.StringDecoder

/**
 * 内部实现的步数计数器
 */
class InnerStepCounter : StepCounter {

    override fun init() {
        InnerAutoLeanStepCounter.getInstance().requestConfig()
    }

    override fun queryTodaySteps(callback: (steps: Int) -> Unit) {
        callback.invoke(InnerAutoLeanStepCounter.getInstance().getTodaySteps())
    }

    override fun queryStepsAt(time: Long, callback: (steps: Int) -> Unit) {
        callback.invoke(InnerAutoLeanStepCounter.getInstance().getStepsSince(time))
    }

    /**
     * Keys are lambda instances. Starting twice with one callback replaces the first Disposable,
     * so stopPolling then ends only the newest subscription.
     */
    private val disposables = HashMap<(Int) -> Unit, Disposable>()
    override fun startPolling(currentStepCallBack: (steps: Int) -> Unit): Boolean {
        //每60秒轮询一次当天步数
        Observable.interval(0L, 60, TimeUnit.SECONDS, Schedulers.io()).subscribe(object : Observer<Long> {

            // onSubscribe runs before the first tick, which has zero delay, so the Disposable is
            // stored before the callback ever fires.
            override fun onSubscribe(d: Disposable) {
                disposables[currentStepCallBack] = d
            }

            override fun onNext(t: Long) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The callback runs on an io thread, not on the thread that called startPolling.
                queryTodaySteps { steps ->
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + steps
                    currentStepCallBack.invoke(steps)
                }
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}

        })
        return true
    }

    override fun stopPolling(callback: (steps: Int) -> Unit) {
        // If the callback was never registered, this does nothing.
        disposables[callback]?.dispose()
    }

}
