package com.calberio.authentication.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.calberio.authentication.BR
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A screen of the authentication and profile modules: it inflates its data-binding [layout],
 * hands the binding its [viewModel] and view lifecycle, then lets the subclass observe in
 * [registerUI]. A [childScreen] is a page inside another screen and leaves the toolbar to it.
 */
abstract class AuthenticationBaseFragment<B : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layout: Int,
    private val childScreen: Boolean,
) : NavigationFragment() {

    abstract val viewModel: VM

    lateinit var binding: B
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.viewModel, viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }

    /** Called once the view exists, to observe what the binding does not show by itself. */
    open fun VM.registerUI() = Unit

    override fun hasToolbar() = if (childScreen) null else super.hasToolbar()
}
