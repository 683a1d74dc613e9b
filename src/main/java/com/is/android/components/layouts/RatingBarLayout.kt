/*
 * Row of five 16dp star images whose tint shows a score. setScore rounds the score to the nearest
 * integer and tints that many stars, from the left, with the lit colour and the rest with the
 * empty one.
 */
package com.`is`.android.components.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.`is`.android.R
import kotlin.math.roundToInt

/** Five stars, as many lit as the score (0 to 5) rounds to. */
class RatingBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The score last shown. */
    var displayedScore: Float = 0f
        private set

    /**
     * Built while the properties initialise, before the init block, so setScore(0f) there finds
     * all five stars already added.
     */
    private val stars = List(STARS) {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_rating_star)
            val size = (16 * resources.displayMetrics.density).toInt()
            layoutParams = LayoutParams(size, size)
        }.also { addView(it) }
    }

    init {
        orientation = HORIZONTAL
        setScore(0f)
    }

    fun setScore(score: Float) {
        displayedScore = score
        // roundToInt rounds half up, so 3.5 lights four stars and 3.4 lights three. Any score
        // above 5 still lights only five, and a negative score lights none.
        val lit = score.roundToInt()
        stars.forEachIndexed { index, star ->
            star.setColorFilter(ContextCompat.getColor(context, if (index < lit) R.color.profile_star else R.color.profile_star_empty))
        }
    }

    private companion object {
        const val STARS = 5
    }
}
