package com.`is`.android.components.layouts.modeline

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The modes of a multimodal journey's steps, in order, one label each with an arrow between. */
class MultimodalFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun clear() = removeAllViews()

    fun build(items: List<MultimodalItem>) {
        items.forEachIndexed { index, item ->
            addView(TextView(context).apply { text = if (index == 0) item.mode else "› ${item.mode}" })
        }
    }
}
