package com.calberio.core.util.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * One kind of row of a list of [T]: items of type [I] ([itemClass]) shown through a binding [B].
 * [bindBinding] creates the binding, [bindLayout] fills it with an item, [bindEvents] wires it
 * once, with a function that gives the item the row shows at the time it is called.
 */
class AdapterDelegateDataBuilder<T, I : T, B : ViewBinding>(private val itemClass: Class<I>) {

    private var createBinding: ((LayoutInflater, ViewGroup) -> B)? = null
    private var layout: (I, B, List<Any>) -> Unit = { _, _, _ -> }
    private var events: (() -> I, B) -> Unit = { _, _ -> }

    fun bindBinding(block: (LayoutInflater, ViewGroup) -> B) {
        createBinding = block
    }

    fun bindLayout(block: (I, B, List<Any>) -> Unit) {
        layout = block
    }

    fun bindEvents(block: (() -> I, B) -> Unit) {
        events = block
    }

    private inner class Holder(val binding: B) : RecyclerView.ViewHolder(binding.root) {
        var item: I? = null
    }

    internal fun build(inflater: LayoutInflater): AdapterDelegate<List<T>> = object : AdapterDelegate<List<T>>() {

        override fun isForViewType(items: List<T>, position: Int) = itemClass.isInstance(items[position])

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val holder = Holder(requireNotNull(createBinding) { "bindBinding is required" }(inflater, parent))
            @Suppress("UNCHECKED_CAST")
            events({ holder.item as I }, holder.binding)
            return holder
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            val item = items[position] as I
            (holder as AdapterDelegateDataBuilder<T, I, B>.Holder).item = item
            layout(item, holder.binding, payloads)
            (holder.binding as? androidx.databinding.ViewDataBinding)?.executePendingBindings()
        }
    }
}
