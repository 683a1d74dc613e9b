/*
 * Reads the string stored under "sop_bundle_key", or null when the bundle has none.
 */
package com.`is`.android.domain.actions

import android.os.Bundle

object BookVehicleSopIdReader : (Bundle) -> String? {
    override fun invoke(it: Bundle): String? {
        return it.getString("sop_bundle_key")
    }
}
