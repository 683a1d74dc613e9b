package com.`is`.android.views.ridesharing

import com.`is`.android.components.layouts.modeline.MultimodalItem
import com.`is`.android.domain.ridesharing.userjourney.UserJourney

/** The mode line of a multimodal user journey: one item per step that has a mode. */
class MultimodalFlowLayoutItemFactory {
    fun getMultimodalItems(userJourney: UserJourney): List<MultimodalItem> =
        userJourney.steps.orEmpty().mapNotNull { step -> step.mode?.let { MultimodalItem(it) } }
}
