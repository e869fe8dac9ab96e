/*
 * Loading bar that inflates its own layout, then animates the inner ProgressBar from 20 to 1000
 * over getLoadingDuration. The order is init (inflate and find the bar), then onFinishInflate
 * (start the animation), then release (cancel it). If the layout has no progress_bar view, no
 * animation runs.
 */
package com.syvetor.step.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.syvetor.basis.widget.BaseGameLoadingProgressBar
import com.syvetor.step.R
import kotlin.jvm.JvmOverloads
import unnamed.StringDecoder

class StepAppStartProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameLoadingProgressBar(context, attrs, defStyleAttr) {

    private lateinit var contentView: View
    private var progressBar: ProgressBar? = null
    private var animator: Animator? = null
    private fun startProgressAnimation() {
        val duration = getLoadingDuration()
        // Message text is built but not written anywhere
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + duration

        progressBar?.let { bar ->
            bar.max = 1000
            val animator = ValueAnimator.ofInt(20,1000).apply {
                this.duration = duration
                addUpdateListener {
                    val progressValue = it.animatedValue as Int
                    // Decelerating frames often repeat an integer near the end; equal values skip
                    // the redundant update.
                    if (progressValue != bar.progress) {
                        bar.progress = progressValue
                        val tag = logTag
                        val progressMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.animatedValue as Int
                    }
                }
            }
            // Kept in the field so release can cancel a running animation.
            this@StepAppStartProgressBar.animator = animator
            animator?.interpolator = DecelerateInterpolator()
            this@StepAppStartProgressBar.animator?.start()
        }
    }

    override fun release() {
        super.release()
        animator?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        startProgressAnimation()
    }

    init {
        // With attachToRoot true, inflate returns this view itself, and the layout's children
        // become children of this view.
        contentView =
            LayoutInflater.from(context).inflate(R.layout.step_app_start_progress_bar, this, true)
        progressBar = findViewById<ProgressBar?>(R.id.progress_bar)
    }
}
