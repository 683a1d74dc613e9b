/*
 * Lets a button or fragment trigger an Action. Both overloads end in MaasActionRepository.run, the
 * fragment one first building a NavigationBundle from the fragment's lifecycle scope, nav
 * controller, activity and context. The permission and QR-scan fields are set only when the
 * activity or fragment implements those interfaces, and are null otherwise. The repository is
 * fetched from Koin at each call. A null loader becomes a fresh MutableLiveData that nothing
 * observes, and a null successBlock becomes a no-op.
 */
package com.`is`.android.domain.actions

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.java.KoinJavaComponent

/**
 * Runs the action a button stands for, with the app's [MaasActionRepository]. [context] replaces
 * the bundle's context for the dialogs when given.
 */
fun Action.onClickEventFromType(
    navigationBundle: NavigationBundle,
    loader: MutableLiveData<Boolean>?,
    context: Context?,
    successBlock: (suspend () -> Unit)?
) {
    // copy keeps every other bundle field; only the context used for dialogs changes.
    val navigation = context?.let { navigationBundle.copy(context = it) } ?: navigationBundle
    KoinJavaComponent.get<MaasActionRepository>(MaasActionRepository::class.java)
        .run(this, navigation, loader ?: MutableLiveData(), successBlock ?: {})
}

/** The same, from a fragment of the app's navigation. */
fun Action.onClickEventFromType(
    fragment: NavigationFragment,
    loader: MutableLiveData<Boolean>?,
    context: Context?,
    successBlock: (suspend () -> Unit)?
) = onClickEventFromType(
    NavigationBundle(
        lifecycleCoroutineScope = fragment.lifecycleScope,
        navController = fragment.findNavController(),
        activity = fragment.requireActivity(),
        context = fragment.requireContext(),
        locationPermission = fragment.activity as? RegisterLocationPermission,
        qrCodeScan = fragment as? RegisterMaasQrCodeScan,
        fragment = fragment
    ),
    loader = loader,
    context = context,
    successBlock = successBlock
)
