package com.`is`.android.components.layouts.modeline

/** One step of a multimodal journey as the mode line shows it: its mode (WALK, RIDESHARING, BUS...). */
data class MultimodalItem(val mode: String)
