/*
 * Hub action holding bottom sheet menu items, label resource, optional tag and enabled flag.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.StringRes

class OpenBottomMenu(
    val items: List<RocketBottomSheetMenuItem>,
    @StringRes override val actionResName: Int,
    override val tag: String?,
    override val enabled: Boolean
) : RocketHubItem.Action()
