package com.ncapdevi.fragnav

import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions

/**
 * A screen shown by [NavController]. It may ask for a toolbar and for its own transition.
 */
abstract class NavigationFragment : Fragment() {

    open fun hasToolbar(): ToolbarOptions? = null

    open fun transactionOptions(): FragNavTransactionOptions? = null

    /** Called on back; true lets the activity go back as usual, false when the fragment handled it. */
    open fun onBackPressed(): Boolean = true

    fun findNavController(): NavController = (requireActivity() as NavController.Host).navController
}
