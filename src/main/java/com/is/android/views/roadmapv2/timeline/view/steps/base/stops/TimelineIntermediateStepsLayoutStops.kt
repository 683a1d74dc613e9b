package com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The intermediate stops of a public-transport step of the roadmap timeline, one row each.
 */
class TimelineIntermediateStepsLayoutStops @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
