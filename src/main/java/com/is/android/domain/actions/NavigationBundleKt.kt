/*
 * Opens a feature fragment through the navigation controller and suspends until that fragment
 * posts a result under the request key, then converts the result bundle with the supplied mapper.
 */
@file:JvmName("NavigationBundleKt")

package com.`is`.android.domain.actions

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun <T> NavigationBundle.getResultFromFragment(
    fragmentName: String,
    requestKey: String,
    fragmentBundle: Bundle? = null,
    bundleUnmapper: (Bundle) -> T
): T? = suspendCoroutine { continuation ->
    // Without a fragment no result can come back, so it resumes with null at once.
    fragment ?: return@suspendCoroutine continuation.resume(null).also { Timber.i("Cannot get a result from the fragment") }
    // The listener is registered before navigating, so a result set by the opened fragment for
    // requestKey is caught and resumes the caller with the mapped value.
    fragment?.setFragmentResultListener(requestKey) { key, bundle ->
        if (requestKey == key) {
            continuation.resume(bundleUnmapper(bundle))
        } else {
            // Any other key ends the wait with null.
            continuation.resume(null)
        }
    }
    navController.navigateToFeatureFragment(
        fragmentName,
        fragmentBundle
    )
}
