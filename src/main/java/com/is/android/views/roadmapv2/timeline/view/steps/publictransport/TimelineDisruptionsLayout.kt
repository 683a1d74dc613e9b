package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The traffic disruptions shown under a public-transport step of the roadmap timeline.
 */
class TimelineDisruptionsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
