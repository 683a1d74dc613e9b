/*
 * Wraps a Koin view-model lookup as a no-argument function, so a caller can fetch the
 * BottomMenuViewModel scoped to the given owner whenever it needs it.
 */
package com.`is`.android.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.`is`.android.views.bottommenu.BottomMenuViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BottomMenuViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The lookup goes through the owner's ViewModelStore, so repeat calls with the same owner
        // return the stored instance.
        return owner.getViewModel(
            qualifier, clazz = BottomMenuViewModel::class, parameters = parameters
        )
    }
}
