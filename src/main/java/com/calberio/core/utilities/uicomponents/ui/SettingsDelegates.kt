/*
 * Provides the diff rules and, for each settings row type, an inflater and an initializer for a
 * RecyclerView list built with the AdapterDelegates DSL. Each inflater makes the row's view
 * binding without attaching it to the parent. Each initializer runs once per view holder: it
 * registers listeners that read the holder's current item when they fire, and a bind block that
 * copies that item onto the views on every bind. User actions go to callbacks stored on the items.
 * The circle-list row nests its own adapter, fed from the outer row and diffed with the same
 * callback.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleListBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDefaultBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDividerBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemHeaderBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemIconValueBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSeekBarBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchValueBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemValueBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/** Rows are the same when their ids are; a change of checked alone on a circle button is sent as a payload. */
object AroundMeDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {
    /**
     * Two rows are the same item only with the same runtime class and the same id. A Header and a
     * Switch sharing an id are therefore still treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean = oldItem == newItem

    /**
     * A payload is made only when both rows are circle buttons and copying the old one with the
     * new checked value gives the new one, so checked is the only field that changed. For example,
     * old checked false and new true, all else equal, gives a Bundle with BUNDLE_CHECKED set to
     * true. Any other change returns null and the whole row rebinds.
     */
    override fun getChangePayload(oldItem: SettingsItem, newItem: SettingsItem): Any? =
        if (oldItem is SettingsItem.CheckableCircleButton && newItem is SettingsItem.CheckableCircleButton &&
            oldItem.copy(checked = newItem.checked) == newItem
        ) bundleOf(SettingsItem.CheckableCircleButton.BUNDLE_CHECKED to newItem.checked) else null
}

val headerInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemHeaderBinding.inflate(inflater, parent, false) }
val headerInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.Header, SettingsItemHeaderBinding>.() -> Unit = {
    bind { binding.title.text = item.title.get(context.resources) }
}

val dividerInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemDividerBinding.inflate(inflater, parent, false) }
val dividerInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.Divider, SettingsItemDividerBinding>.() -> Unit = {}

val defaultInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemDefaultBinding.inflate(inflater, parent, false) }
/**
 * The listener is set once per holder but reads item when tapped, so it passes the row bound at
 * that moment.
 */
val defaultInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.Default, SettingsItemDefaultBinding>.() -> Unit = {
    binding.root.setOnClickListener { item.onItemClick(item) }
    bind {
        binding.title.text = item.titleText
        binding.value.text = item.valueDescription
        // The value line is hidden when valueDescription is null, leaving the title alone.
        binding.value.isVisible = item.valueDescription != null
    }
}

val valueInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemValueBinding.inflate(inflater, parent, false) }
val valueInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.Value<*>, SettingsItemValueBinding>.() -> Unit = {
    binding.root.setOnClickListener {
        // A star-projected Value cannot be passed to its own onClick, so the item is cast to
        // Value<Any?> to call it with itself.
        @Suppress("UNCHECKED_CAST")
        (item as SettingsItem.Value<Any?>).let { it.onClick(it) }
    }
    bind {
        binding.title.text = item.title
        binding.value.text = item.description
        binding.value.isVisible = item.description != null
    }
}

/** The row toggles the switch: the callback gets the switch before it changes, the list then brings the new state. */
val switchInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemSwitchBinding.inflate(inflater, parent, false) }
/**
 * With the switch not clickable, taps on it go to the row's listener instead of toggling it. Taps
 * are ignored while item.clickable is false. Nothing here toggles the switch, so its checked state
 * changes only when bind sets it from an item.
 */
val switchInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.Switch, SettingsItemSwitchBinding>.() -> Unit = {
    binding.settingsSwitch.isClickable = false
    binding.root.setOnClickListener { if (item.clickable) item.onChecked(item, binding.settingsSwitch) }
    bind {
        setSwitchIcon(binding.settingsIcon, item.icon, item.mode, null)
        binding.title.text = item.title
        // operatorsLine is used over description when it is non-null. The line is then hidden when
        // the resulting text is empty, which also covers both being null, since null text leaves a
        // TextView empty.
        binding.description.text = item.operatorsLine ?: item.description
        binding.description.isVisible = binding.description.text.isNotEmpty()
        binding.settingsSwitch.isChecked = item.checked
    }
}

val iconValueInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemIconValueBinding.inflate(inflater, parent, false) }
/**
 * The icon has its own listener, so a tap on it calls onIconClick and not the row's onClick.
 */
val iconValueInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.IconValue, SettingsItemIconValueBinding>.() -> Unit = {
    binding.root.setOnClickListener { item.onClick(item) }
    binding.settingsIcon.setOnClickListener { item.onIconClick(item) }
    bind {
        binding.title.text = item.title
        binding.description.text = item.description
        binding.description.isVisible = item.description != null
        binding.settingsIcon.setImageResource(item.iconResource)
    }
}

/** The switch toggles on its own; the rest of the row opens the details, which are greyed out while the row is not enabled. */
val switchValueInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemSwitchValueBinding.inflate(inflater, parent, false) }
/**
 * The switch stays clickable here, so it toggles itself before its click listener runs and
 * onChecked sees the new state, unlike the plain switch row. Content taps are gated by
 * item.clickable, and a null onIconClicked makes icon taps do nothing.
 */
val switchValueInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.SwitchValue, SettingsItemSwitchValueBinding>.() -> Unit = {
    binding.content.setOnClickListener { if (item.clickable) item.onClick(item) }
    binding.settingsSwitch.setOnClickListener { item.onChecked(item, binding.settingsSwitch) }
    binding.settingsIcon.setOnClickListener { item.onIconClicked?.invoke(item) }
    bind {
        setSwitchIcon(binding.settingsIcon, item.icon, item.mode, null)
        binding.title.text = item.title
        binding.description.text = item.operatorsLine ?: item.description
        binding.description.isVisible = binding.description.text.isNotEmpty()
        // Each bind resets the switch to item.checked, replacing whatever state the tap left it
        // in.
        binding.settingsSwitch.isChecked = item.checked
        binding.content.isEnabled = item.enabled
        binding.description.isEnabled = item.enabled
    }
}

/** The bar moves by [SettingsItem.SeekBar.step] from min to max; the value is sent when the finger leaves it. */
val seekBarInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemSeekBarBinding.inflate(inflater, parent, false) }
/**
 * valueAt maps a bar position to a value: with min 100 and step 50, progress 0 gives 100 and
 * progress 5 gives 350. The listener is set once per holder and reads item when it fires.
 */
val seekBarInitializer: AdapterDelegateViewBindingViewHolder<SettingsItem.SeekBar, SettingsItemSeekBarBinding>.() -> Unit = {
    fun valueAt(progress: Int) = item.min + progress * item.step
    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Runs for every progress change, including ones made in bind, so the label follows
            // the bar while dragging.
            binding.value.text = "${valueAt(progress)} ${item.unit}"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The value goes out only once, when the drag ends, not for every step passed.
            item.onValueChange(valueAt(seekBar.progress))
        }
    })
    bind {
        binding.title.text = item.title
        // max must be set before progress because the bar clamps progress to its current max. With
        // min 100, max 1000 and step 50 this gives 18. A step of zero makes these divisions throw
        // ArithmeticException.
        binding.seekBar.max = (item.max - item.min) / item.step
        // Integer division rounds down, so a value of 370 with the same min and step sits at
        // progress 5, the position of 350.
        binding.seekBar.progress = (item.value - item.min) / item.step
        // Set after progress so the label shows item.value exactly, for example 370, rather than
        // the rounded 350 that onProgressChanged may have written.
        binding.value.text = "${item.value} ${item.unit}"
    }
}

val checkableCircleInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemCheckableCircleBinding.inflate(inflater, parent, false) }

val checkableCircleListInflater = { inflater: LayoutInflater, parent: ViewGroup -> SettingsItemCheckableCircleListBinding.inflate(inflater, parent, false) }

/**
 * Shows the buttons of a group in a horizontal list; a tap on a button goes to its onClick.
 */
internal class CheckableCircleListBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleList, SettingsItemCheckableCircleListBinding>,
    recyclerViewPool: RecyclerView.RecycledViewPool?
) : (List<Any>) -> Unit {
    /**
     * Each binder owns one adapter for its holder's inner list. Its button rows use the same diff
     * rules, so a change of checked alone reaches CheckableCircleBinder as a payload.
     */
    private val adapter = AsyncListDifferDelegationAdapter(
        AroundMeDiffCallback,
        adapterDelegateViewBinding<SettingsItem.CheckableCircleButton, SettingsItem, SettingsItemCheckableCircleBinding>(checkableCircleInflater) {
            binding.root.setOnClickListener { item.onClick(item) }
            bind(CheckableCircleBinder(this))
        }
    )

    init {
        holder.binding.list.layoutManager = LinearLayoutManager(holder.binding.root.context, RecyclerView.HORIZONTAL, false)
        // When a pool is given, inner lists that share it can reuse each other's button views;
        // with null, each list keeps its own.
        recyclerViewPool?.let { holder.binding.list.setRecycledViewPool(it) }
        holder.binding.list.adapter = adapter
    }

    override fun invoke(payloads: List<Any>) {
        // payloads are ignored. The whole button list is handed over on every bind, and
        // AsyncListDiffer works out the changes against the previous list off the main thread.
        adapter.items = holder.item.items
    }
}
