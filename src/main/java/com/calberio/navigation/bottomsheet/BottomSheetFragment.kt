package com.calberio.navigation.bottomsheet

import androidx.fragment.app.Fragment

/** Closes the bottom-sheet flow that shows a fragment. */
interface BottomSheetFlowController {
    fun close()
}

/** A fragment shown in a bottom-sheet flow; it finds the flow's controller among its hosts. */
interface BottomSheetFragment {
    /** The title the bottom sheet shows above the fragment, if any. */
    val bottomSheetTitle: Int?
        get() = null

    fun findBottomSheetFlowController(): BottomSheetFlowController {
        var parent: Fragment? = (this as Fragment).parentFragment
        while (parent != null) {
            if (parent is BottomSheetFlowController) return parent
            parent = parent.parentFragment
        }
        return (this as Fragment).requireActivity() as? BottomSheetFlowController
            ?: throw IllegalStateException("${javaClass.name} is not shown in a bottom-sheet flow")
    }
}
