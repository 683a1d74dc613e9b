/*
 * Binds a checkable circle settings row, given its view holder, and is run with the payload list
 * on each bind. A `Bundle` payload updates only the checked indicator. Any other bind resets the
 * row and reloads its title, icon and checked state. The icon comes from a resource or from a URL
 * through Coil or Glide, picked by the `pref_enable_coil` feature flag, and the Coil request
 * handle is kept between binds so the next full bind can cancel it.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.os.Bundle

import androidx.core.view.isInvisible

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.util.hasFeature
import com.calberio.core.utilities.uicomponents.R
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding

internal class CheckableCircleBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleButton, SettingsItemCheckableCircleBinding>
) : Function1<List<Any>, Unit> {
    /**
     * Coil request for the icon URL, held so a rebind of this recycled holder can dispose it
     * before starting another.
     */
    private var coilRequest: Disposable? = null

    override fun invoke(payload: List<Any>) {
        // An empty payload list, or a first element that is not a `Bundle`, falls through to the
        // full bind.
        val bundle = payload.firstOrNull() as? Bundle
        if (bundle != null) {
            // `isInvisible` keeps the indicator's layout space, so toggling it does not shift the
            // row.
            holder.binding.settingsActive.isInvisible = !bundle.getBoolean(SettingsItem.CheckableCircleButton.BUNDLE_CHECKED)
        } else {
            holder.binding.title.text = holder.item.title
            // Cancels a pending Coil load so an image meant for an earlier item cannot land on
            // this view.
            coilRequest?.dispose()
            coilRequest = null
            if (!holder.binding.root.context.hasFeature(R.bool.pref_enable_coil)) {
                // Glide loads are cleared only when Glide is the loader in use.
                Glide.with(holder.binding.settingsIcon).clear(holder.binding.settingsIcon)
            }
            holder.binding.settingsIcon.setImageDrawable(null)
            // When both a resource icon and a URL are set, the resource shows first and the URL
            // load that follows targets the same view.
            holder.item.icon?.let { holder.binding.settingsIcon.setImageResource(it.icon) }
            holder.item.iconUrl?.let {
                if (holder.binding.root.context.hasFeature(R.bool.pref_enable_coil)) {
                    coilRequest = Coil.imageLoader(holder.binding.settingsIcon.context).enqueue(
                        ImageRequest.Builder(holder.binding.settingsIcon.context)
                            .data(it)
                            .target(holder.binding.settingsIcon)
                            .build()
                    )
                } else {
                    Glide.with(holder.binding.settingsIcon)
                        .load(it)
                        .into(holder.binding.settingsIcon)
                }
            }
            holder.binding.settingsActive.isInvisible = !holder.item.checked
        }
    }
}
