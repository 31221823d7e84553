/*
 * Animates a deer by swapping its drawables on a timer. On attach it shows the standard pose and,
 * if auto-start is on, posts a start of a coroutine loop in the view tree's lifecycle scope; on
 * detach the loop is cancelled. The loop runs one of five pose routines, picked at random, then
 * waits a second. Each routine swaps drawables with delays and ends on the standard pose.
 * Drawables load lazily and become null, with a log entry, if loading fails.
 */
package com.daldavel.android.sightsinging.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import com.daldavel.android.sightsinging.R
import kotlinx.coroutines.isActive

/**
 * 自定義 ImageView，管理小鹿動畫
 */
class DeerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, DEFAULT_STYLE) {

    /**
     * The running pose loop, kept so a later start or stop can cancel it; null when no loop runs.
     */
    private var animationJob: Job? = null
    /**
     * Read only in onAttachedToWindow, so a change takes effect at the next attach.
     */
    private var autoStartEnabled = true
    /**
     * Loaded on first use; a null result makes setImageDrawable clear the image.
     */
    private val deerStandard: Drawable? by lazy { loadDrawable(R.drawable.deer_standard, "deer_standard") }
    private val deerFootUp: Drawable? by lazy { loadDrawable(R.drawable.deer_foot_up, "deer_foot_up") }
    private val deerTailMiddle: Drawable? by lazy { loadDrawable(R.drawable.deer_tail_middle, "deer_tail_middle") }
    private val deerTailUp: Drawable? by lazy { loadDrawable(R.drawable.deer_tail_up, "deer_tail_up") }
    private val deerEarOneDown: Drawable? by lazy { loadDrawable(R.drawable.deer_ear_one_down, "deer_ear_one_down") }
    private val deerEarBothDown: Drawable? by lazy { loadDrawable(R.drawable.deer_ear_both_down, "deer_ear_both_down") }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        setImageDrawable(deerStandard)
        if (autoStartEnabled) {
            // Cancels any loop left from an earlier attach, so two loops never run at once.
            stopAnimation()
            // The start is posted to the UI thread and runs after this call returns.
            post { startAnimation(this) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    fun setAutoStartEnabled(enabled: Boolean) {
        autoStartEnabled = enabled
    }

    /**
     * Null when no lifecycle owner is set on the view tree; startAnimation then leaves the job
     * null.
     */
    private fun getLifecycleScope(): CoroutineScope? {
        return findViewTreeLifecycleOwner()?.lifecycleScope
    }

    /**
     * Also restores the standard pose, so the view never rests mid-pose.
     */
    fun stopAnimation() {
        animationJob?.cancel()
        animationJob = null
        setImageDrawable(deerStandard)
    }

    /**
     * Three down-and-up cycles of 200 ms each, 600 ms in all.
     */
    suspend fun animateEarFlicker() {
        val earPause = 100.milliseconds
        delay(earPause)
        setImageDrawable(deerEarOneDown)
        delay(earPause)
        setImageDrawable(deerStandard)
        delay(earPause)
        setImageDrawable(deerEarOneDown)
        delay(earPause)
        setImageDrawable(deerStandard)
        delay(earPause)
        setImageDrawable(deerEarOneDown)
        delay(earPause)
        setImageDrawable(deerStandard)
    }

    suspend fun animateEarBothDown() {
        delay(200.milliseconds)
        setImageDrawable(deerEarBothDown)
        delay(500.milliseconds)
        setImageDrawable(deerStandard)
    }


    /**
     * 400 ms wait plus 200 ms in the middle pose, 600 ms in all.
     */
    suspend fun animateTailFlick() {
        delay(400.milliseconds)
        setImageDrawable(deerTailMiddle)
        delay(200.milliseconds)
        setImageDrawable(deerStandard)
    }

    /**
     * 100 + 50 + 65 + 50 = 265 ms.
     */
    suspend fun animateTailWag() {
        delay(100.milliseconds)
        setImageDrawable(deerTailMiddle)
        delay(50.milliseconds)
        setImageDrawable(deerTailUp)
        delay(65.milliseconds)
        setImageDrawable(deerTailMiddle)
        delay(50.milliseconds)
        setImageDrawable(deerStandard)
    }

    /**
     * Holds the raised foot for 800 ms, 900 ms in all.
     */
    suspend fun animateFootRaise() {
        delay(100.milliseconds)
        setImageDrawable(deerFootUp)
        delay(800.milliseconds)
        setImageDrawable(deerStandard)
    }

    fun loadDrawable(
        @DrawableRes drawableResId: Int,
        drawableName: String
    ): Drawable? {
        // Any exception is logged with the given name and yields null.
        return try {
             ContextCompat.getDrawable(context, drawableResId)
        } catch (e: Exception) {
            Log.e("DeerImageView", "[Error] Drawable $drawableName not found: ${e.message}")
            null
        }
    }
    companion object {
        /**
         * Cancels the previous job first, so repeated calls keep one loop.
         */
        fun startAnimation(deerView: DeerImageView){
            deerView.animationJob?.cancel()
            deerView.animationJob = deerView.getLifecycleScope()?.launch {
                // The deer rests a second between two random poses until the job is cancelled.
                while (isActive) {
                    deerView.setImageDrawable(deerView.deerStandard)
                    // Draws 0 to 4 uniformly, and 4 falls to the foot raise; for example, a draw
                    // of 3 gives 265 + 1000 = 1265 ms per cycle.
                    when ((0..4).random()) {
                        0 -> deerView.animateEarFlicker()
                        1 -> deerView.animateEarBothDown()
                        2 -> deerView.animateTailFlick()
                        3 -> deerView.animateTailWag()
                        else -> deerView.animateFootRaise()
                    }
                    delay(1000.milliseconds)
                }
            }
        }
        /**
         * Passed as defStyleAttr; zero means no default style attribute.
         */
        const val DEFAULT_STYLE = 0
    }
}
