/*
 * Describes the optional MaaS pro feature by its name and its Koin module class, with no
 * preference switch.
 */
package com.calberio.core.feature.maaspro

import com.calberio.core.util.Feature

object MaasPro : Feature.FeatureInfo {
    const val KOIN_MODULE = "com.calberio.maaspro.koin.MaasProModules"

    override val name: String = "maaspro"
    override val preferenceName: String? = null
    override val koinModule: String = KOIN_MODULE
}
