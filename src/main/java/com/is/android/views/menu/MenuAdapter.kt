/*
 * Turns a list of MenuItem values into rows; ListAdapter diffs them using the items' own
 * isTheSameAs and hasTheSameContentAs checks. Each item class maps to one view type and each view
 * type to one view binding. Binding casts the holder's binding back to that class, which is sound
 * because all three choices come from the same item class. Taps on cards, default rows and card
 * buttons pass the item's target to onClick, and the user header builds its own target. Other rows
 * take no taps, and headers and watermarks bind nothing.
 */
package com.`is`.android.views.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calberio.model.authentication.data.user.UserInfo
import com.`is`.android.R
import com.`is`.android.databinding.MenuCardItemBinding
import com.`is`.android.databinding.MenuDefaultItemBinding
import com.`is`.android.databinding.MenuHeaderItemBinding
import com.`is`.android.databinding.MenuItemCardSecondaryBinding
import com.`is`.android.databinding.MenuItemCardWithButtonBinding
import com.`is`.android.databinding.MenuItemCategoryHeaderBinding
import com.`is`.android.databinding.MenuItemUserHeaderBinding
import com.`is`.android.databinding.MenuWatermarkItemBinding
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.MenuTarget

/**
 * The rows of the menu, one view type per [MenuItem] kind ([MenuAdapterTypes]); a tap on an entry
 * hands its target to [onClick].
 */
class MenuAdapter(private val onClick: (MenuTarget) -> Unit) :
    ListAdapter<MenuItem, MenuAdapter.Holder>(object : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * Identity decides whether a row is moved or replaced; content decides whether an
         * unchanged row is bound again.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem.isTheSameAs(newItem)
        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem.hasTheSameContentAs(newItem)
    }) {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    // With no else branch, this when compiles only while it covers every MenuItem subtype, so a
    // new kind has to be added here.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MenuItem.Header -> MenuAdapterTypes.HEADER_ITEM_TYPE
        is MenuItem.Card -> MenuAdapterTypes.CARD_ITEM_TYPE
        is MenuItem.Default -> MenuAdapterTypes.DEFAULT_ITEM_TYPE
        is MenuItem.UserHeader -> MenuAdapterTypes.USER_HEADER_TYPE
        is MenuItem.CategoryHeader -> MenuAdapterTypes.CATEGORY_HEADER_TYPE
        is MenuItem.CardWithButton -> MenuAdapterTypes.CARD_WITH_BUTTON_TYPE
        is MenuItem.Watermark -> MenuAdapterTypes.WATERMARK_TYPE
        is MenuItem.CardSecondary -> MenuAdapterTypes.SECONDARY_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            when (viewType) {
                MenuAdapterTypes.HEADER_ITEM_TYPE -> MenuHeaderItemBinding.inflate(inflater, parent, false)
                MenuAdapterTypes.CARD_ITEM_TYPE -> MenuCardItemBinding.inflate(inflater, parent, false)
                MenuAdapterTypes.DEFAULT_ITEM_TYPE -> MenuDefaultItemBinding.inflate(inflater, parent, false)
                MenuAdapterTypes.USER_HEADER_TYPE -> MenuItemUserHeaderBinding.inflate(inflater, parent, false)
                MenuAdapterTypes.CATEGORY_HEADER_TYPE -> MenuItemCategoryHeaderBinding.inflate(inflater, parent, false)
                MenuAdapterTypes.CARD_WITH_BUTTON_TYPE -> MenuItemCardWithButtonBinding.inflate(inflater, parent, false)
                // Any view type not listed above, SECONDARY_CARD included, falls to the secondary
                // card binding below.
                MenuAdapterTypes.WATERMARK_TYPE -> MenuWatermarkItemBinding.inflate(inflater, parent, false)
                else -> MenuItemCardSecondaryBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        // Text, visibility and listeners are set on every bind because a holder is reused for
        // other items of the same type.
        when (val item = getItem(position)) {
            is MenuItem.Card -> with(holder.binding as MenuCardItemBinding) {
                // When present, the second value of profilePicInfo replaces the target's title
                // string.
                title.text = item.profilePicInfo?.second ?: context.getString(item.target.title)
                icon.setImageResource(item.target.icon)
                icon.isChecked = item.showAccent
                notification.text = item.target.counterCount.toString()
                // The counter shows only when it is positive: a count of 0 hides it, and a count
                // of 3 shows "3".
                notification.isVisible = item.target.counterCount > 0
                root.setOnClickListener { onClick(item.target) }
            }
            is MenuItem.Default -> with(holder.binding as MenuDefaultItemBinding) {
                title.text = context.getString(item.target.title)
                root.setOnClickListener { onClick(item.target) }
            }
            is MenuItem.UserHeader -> with(holder.binding as MenuItemUserHeaderBinding) {
                // A null user picks NOT_LOGGED_USER and any user picks LOGGED_USER; the tap target
                // is built from that identifier's title, icon and destination.
                val identifier = if (item.user == null) MenuIdentifier.NOT_LOGGED_USER else MenuIdentifier.LOGGED_USER
                // A user of another UserInfo subtype also gets the login text, since only
                // UserInfo.Default supplies a full name here.
                userName.text = (item.user as? UserInfo.Default)?.fullName ?: context.getString(R.string.menu_item_login)
                root.setOnClickListener { onClick(MenuTarget(identifier.title, identifier.icon, identifier.destination, identifier)) }
            }
            is MenuItem.CategoryHeader -> with(holder.binding as MenuItemCategoryHeaderBinding) {
                categoryTitle.text = item.title.get(context.resources)
                // The image is set only when an icon is present; the next line hides the view when
                // there is none.
                item.icon?.let { categoryIcon.setImageResource(it) }
                categoryIcon.isVisible = item.icon != null
            }
            is MenuItem.CardWithButton -> with(holder.binding as MenuItemCardWithButtonBinding) {
                text.text = item.cardText.get(context.resources)
                actionButton.text = item.buttonText?.get(context.resources)
                actionButton.isVisible = item.buttonText != null
                // Only the button takes taps, not the whole card.
                actionButton.setOnClickListener { onClick(item.target) }
            }
            is MenuItem.CardSecondary -> with(holder.binding as MenuItemCardSecondaryBinding) {
                // This row type sets no click listener.
                text.text = item.cardText.get(context.resources)
                subtext.text = item.cardSubtext?.get(context.resources)
                item.icon?.let { icon.setImageResource(it) }
                icon.isVisible = item.icon != null
                loader.isVisible = item.loading
                divider.isVisible = item.requiresDividerTop
            }
            is MenuItem.Header, is MenuItem.Watermark -> Unit
        }
    }
}
