package com.calberio.feature.interop.maaspro

/**
 * Re-reads the Maas Pro realm settings; provided only when the Maas Pro feature is in the app.
 */
interface CheckRealmSettingsFreshnessUseCase {
    suspend operator fun invoke()
}
