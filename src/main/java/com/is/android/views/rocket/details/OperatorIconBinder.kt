/*
 * Binds an operator icon by loading the holder's String item as an image into the binding's root
 * view, with Coil or Glide chosen by a boolean resource flag.
 */
package com.`is`.android.views.rocket.details

import coil.load

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.util.hasFeature
import com.`is`.android.R
import com.`is`.android.databinding.RocketHubItemDetailsOperatorBinding

internal class OperatorIconBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<String, RocketHubItemDetailsOperatorBinding>
) : Function1<List<Any>, Unit> {

    /**
     * Payloads are ignored, so every call reloads the whole image from holder.item, and the loader
     * is chosen again each time.
     */
    override fun invoke(payloads: List<Any>) {
        holder.apply {
            if (binding.root.context.hasFeature(R.bool.pref_enable_coil)) {
                binding.root.load(holder.item)
            } else {
                Glide.with(binding.root).load(holder.item).into(binding.root)
            }
        }

    }
}
