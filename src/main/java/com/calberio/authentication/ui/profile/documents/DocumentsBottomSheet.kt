/*
 * Builds its own view in code, a title over a container. On view creation it rebuilds the flow
 * from the class names in its arguments and hands it to a BottomSheetNavigation on that container.
 * It then titles the sheet from the fragment it gets back.
 */
package com.calberio.authentication.ui.profile.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calberio.authentication.R
import com.calberio.navigation.bottomsheet.BottomSheetFlowController
import com.calberio.navigation.bottomsheet.BottomSheetFragment
import com.calberio.navigation.bottomsheet.BottomSheetNavigation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KClass

/**
 * A bottom sheet running a flow of [BottomSheetFragment]s (e.g. adding an identity proof) under
 * the title of the one shown; closing the flow dismisses the sheet.
 */
class DocumentsBottomSheet : BottomSheetDialogFragment(), BottomSheetFlowController {

    private lateinit var navigation: BottomSheetNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp in pixels, e.g. 32 at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                id = R.id.documents_bottom_sheet_title
                textSize = 18f
                setPadding(padding, padding, padding, 0)
            })
            // The ids let onViewCreated find the title and let the navigation place fragments in
            // this container.
            addView(FrameLayout(context).apply { id = R.id.documents_bottom_sheet_container })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigation = BottomSheetNavigation(childFragmentManager, R.id.documents_bottom_sheet_container)
        @Suppress("UNCHECKED_CAST")
        val flow = requireArguments().getStringArrayList(FLOW).orEmpty().map { Class.forName(it).kotlin as KClass<out Fragment> }
        val shown = navigation.flowWithFragmentClass(flow)
        // A result that is not a BottomSheetFragment, or one without a title, leaves the title
        // empty.
        view.findViewById<TextView>(R.id.documents_bottom_sheet_title).text =
            (shown as? BottomSheetFragment)?.bottomSheetTitle?.let { getString(it) }
    }

    override fun close() = dismiss()

    companion object {
        private const val FLOW = "documents_bottom_sheet_flow"

        fun newInstance(vararg flow: KClass<out Fragment>) = DocumentsBottomSheet().apply {
            // Arguments are restored with the fragment, so the flow survives recreation.
            arguments = Bundle().apply { putStringArrayList(FLOW, ArrayList(flow.map { it.java.name })) }
        }
    }
}
