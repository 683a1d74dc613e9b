/*
 * Gives Koin the ride-sharing module followed by the ads module, as one list.
 */
package com.calberio.ridesharing.koin

import com.calberio.core.koin.KoinModuleInterface
import com.calberio.ridesharing.legacy.ads.adsModule
import org.koin.core.module.Module

class RideSharingServiceModule: KoinModuleInterface {

    override fun koinModules(): List<Module> {
        return rideSharingModule + adsModule
    }
}
