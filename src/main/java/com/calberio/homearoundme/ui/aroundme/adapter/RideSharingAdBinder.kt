/*
 * Fills in one ride-sharing ad row in the around-me list each time the list adapter binds it,
 * loading the ad's image into a round icon. It uses Coil or Glide, picked per bind by the
 * pref_enable_coil feature flag.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import coil.load
import coil.transform.CircleCropTransformation

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.hasFeature
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding
import com.calberio.model.core.data.transport.Modes

/**
 * Holds only the view holder, so the same instance reads whichever item the holder carries at each
 * call.
 */
internal class RideSharingAdBinder(adapterDelegateViewHolder: AdapterDelegateViewBindingViewHolder<RideSharingAd, AroundMeBottomSheetItemRideSharingAdBinding>) : (List<Any>) -> Unit {

    private val viewHolder = adapterDelegateViewHolder

    override fun invoke(list: List<Any>) {
        // The binding gets the item as its data variable first; the title and description are then
        // set directly from the same item.
        viewHolder.binding.setData(viewHolder.item)
        viewHolder.binding.title.text = viewHolder.item.name
        // The description is always the capitalized ride-sharing mode name from resources,
        // whatever the ad holds.
        viewHolder.binding.description.text = Modes.RIDESHARING.getCapitalizedModeName(viewHolder.binding.icon.context.resources)
        // The flag is read at each bind, so changing it affects rows bound from then on.
        if (viewHolder.binding.root.context.hasFeature(R.bool.pref_enable_coil)) {
            // Coil path: if the image URL fails, the ride-sharing mode's circle drawable is shown,
            // and loaded images are cropped to a circle to match it.
            viewHolder.binding.icon.load(viewHolder.item.imageUrl) {
                error(Modes.RIDESHARING.getDrawableCircle(viewHolder.binding.icon.context))
                transformations(CircleCropTransformation())
            }
        } else {
            // Glide path: same error drawable and circle crop as the Coil path, and Glide picks
            // the disk cache strategy.
            Glide.with(viewHolder.binding.icon.context)
                .load(viewHolder.item.imageUrl)
                .error(Modes.RIDESHARING.getDrawableCircle(viewHolder.binding.icon.context))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.binding.icon)
        }
    }
}
