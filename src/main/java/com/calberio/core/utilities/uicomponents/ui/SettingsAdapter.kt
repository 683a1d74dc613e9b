/*
 * Builds the adapter for settings lists: an `AsyncListDifferDelegationAdapter` that diffs with
 * `AroundMeDiffCallback` and hands each `SettingsItem` to one of ten delegates. Eight public
 * delegates pair an inflater with an initializer block. The two checkable circle delegates bind
 * through binder objects, and the list variant receives an optional shared `RecycledViewPool`.
 * `setSwitchIcon` is a shared helper that fills an `ImageView` from one of three icon sources.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.hasFeature
import com.calberio.core.utilities.uicomponents.R
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleListBinding
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.getCompatColorList

/**
 * `recyclerViewPool` is forwarded only to the checkable circle list delegate, and null means no
 * pool is shared.
 */
fun settingsAdapter(
    recyclerViewPool: RecyclerView.RecycledViewPool? = null
): AsyncListDifferDelegationAdapter<SettingsItem> {
    // The delegates manager tries delegates in registration order and the first one that accepts
    // an item handles it, so order matters wherever accepted item types overlap.
    return AsyncListDifferDelegationAdapter(
        AroundMeDiffCallback,
        headerDelegate(),
        dividerDelegate(),
        defaultDelegate(),
        valueDelegate(),
        switchDelegate(),
        iconValueDelegate(),
        switchValueDelegate(),
        seekBarDelegate(),
        checkableCircleDelegate(),
        checkableCircleListDelegate(recyclerViewPool)
    )
}

fun headerDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    headerInflater,
    block = headerInitializer
)

fun dividerDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    dividerInflater,
    block = dividerInitializer
)

fun defaultDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    defaultInflater,
    block = defaultInitializer
)

fun valueDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    valueInflater,
    block = valueInitializer
)

fun switchDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    switchInflater,
    block = switchInitializer
)

fun iconValueDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    iconValueInflater,
    block = iconValueInitializer
)

fun switchValueDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    switchValueInflater,
    block = switchValueInitializer
)

fun seekBarDelegate(): AdapterDelegate<List<SettingsItem>> = adapterDelegateViewBinding(
    seekBarInflater,
    block = seekBarInitializer
)

private fun checkableCircleDelegate(): AdapterDelegate<List<SettingsItem>> =
    adapterDelegateViewBinding<SettingsItem.CheckableCircleButton, SettingsItem, SettingsItemCheckableCircleBinding>(
        checkableCircleInflater
    ) {
        // The binder runs on every bind with the payload list, which is empty for a full bind and
        // holds the diff payload for a partial one.
        bind(CheckableCircleBinder(this))
    }

private fun checkableCircleListDelegate(recyclerViewPool: RecyclerView.RecycledViewPool? = null): AdapterDelegate<List<SettingsItem>> =
    adapterDelegateViewBinding<SettingsItem.CheckableCircleList, SettingsItem, SettingsItemCheckableCircleListBinding>(
        checkableCircleListInflater
    ) {
        // The nested circle list can take its views from the shared pool instead of each list
        // inflating its own.
        bind(CheckableCircleListBinder(this, recyclerViewPool))
    }

// Shows the mode icon, else the resource icon, else the icon loaded from the URL; hides the view when none is given.
internal fun setSwitchIcon(view: ImageView, icon: SettingsItem.Icon?, modeIcon: Modes?, iconUrl: String?) {
    // The view may be recycled from a row that used another branch, so background and tints are
    // cleared first. Otherwise, for example, a URL image would keep the previous icon's tint.
    view.background = null
    view.backgroundTintList = null
    view.imageTintList = null
    when {
        modeIcon != null -> {
            view.isVisible = true
            // A mode icon wins even when `icon` or `iconUrl` is also set.
            view.setImageDrawable(modeIcon.getDrawableCircle(view.context))
        }
        icon != null -> {
            view.isVisible = true
            view.setBackgroundResource(icon.background)
            view.setImageResource(icon.icon)
            // `backgroundTint` and `iconTint` are resolved to color state lists from the view's
            // context.
            view.backgroundTintList = view.context.getCompatColorList(icon.backgroundTint)
            view.imageTintList = view.context.getCompatColorList(icon.iconTint)
        }
        iconUrl != null -> {
            view.isVisible = true
            // The same feature flag as in the row binder picks Coil or Glide, and the Coil request
            // here is fire-and-forget.
            if (view.context.hasFeature(R.bool.pref_enable_coil)) {
                Coil.imageLoader(view.context).enqueue(
                    ImageRequest.Builder(view.context)
                        .data(iconUrl)
                        .target(view)
                        .build()
                )
            } else {
                Glide.with(view)
                    .load(iconUrl)
                    .into(view)
            }
        }
        else -> view.isVisible = false
    }
}
