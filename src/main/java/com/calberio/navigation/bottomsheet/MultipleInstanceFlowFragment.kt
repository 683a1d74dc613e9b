package com.calberio.navigation.bottomsheet

/** A flow fragment of which one flow may hold several instances, told apart by [instanceTag]. */
interface MultipleInstanceFlowFragment {
    val instanceTag: String
}
