package com.ncapdevi.fragnav

import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions

/**
 * A screen shown by [NavController]. It may ask for a toolbar and for its own transition.
 */
abstract class NavigationFragment : Fragment() {

    open fun hasToolbar(): ToolbarOptions? = null

    open fun transactionOptions(): FragNavTransactionOptions? = null

    fun findNavController(): NavController = (requireActivity() as NavController.Host).navController
}
