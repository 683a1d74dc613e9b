package com.calberio.core.ui.bottomsheetmenu

import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/** An entry of a [BottomSheetMenu]: its label and what a tap does. */
data class BottomSheetMenuItem(@StringRes val titleRes: Int, val onClick: () -> Unit)

/**
 * A menu sliding up from the bottom of the screen, one row per item; a tap closes the menu and
 * runs the item's action.
 */
object BottomSheetMenu {
    fun show(activity: FragmentActivity, items: List<BottomSheetMenuItem>): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, activity.resources.displayMetrics).toInt()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        items.forEach { item ->
            list.addView(TextView(activity).apply {
                setText(item.titleRes)
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dialog.dismiss()
                    item.onClick()
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
        return dialog
    }
}
