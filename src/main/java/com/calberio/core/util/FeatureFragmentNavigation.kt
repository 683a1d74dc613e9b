package com.calberio.core.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.NavController

/**
 * Opens a feature module's fragment, named by its fully qualified class name, with [bundle] as its
 * arguments.
 */
fun NavController.navigateToFeatureFragment(fragmentName: String, bundle: Bundle?) {
    val fragment = Class.forName(fragmentName).newInstance() as Fragment
    fragment.arguments = bundle
    navigate(fragment)
}
