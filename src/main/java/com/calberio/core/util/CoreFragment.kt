package com.calberio.core.util

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * A screen with a view binding and a view model: the subclass inflates [binding] in onCreateView
 * and wires its observers in [registerUI], which runs once the view exists.
 * [withoutToolbar] hides the host's toolbar (screens shown in a bottom sheet); otherwise the
 * toolbar shows [titleRes] when given.
 */
abstract class CoreFragment<B : ViewBinding, VM : ViewModel>(
    private val withoutToolbar: Boolean = false,
    @StringRes private val titleRes: Int? = null
) : NavigationFragment() {

    lateinit var binding: B

    abstract val viewModel: VM

    abstract fun VM.registerUI()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }

    override fun hasToolbar(): ToolbarOptions? =
        if (withoutToolbar) null else ToolbarOptions(title = titleRes?.let { getString(it) })
}
