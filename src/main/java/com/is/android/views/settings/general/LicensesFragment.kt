/*
 * Shows the settings_licenses string array as a list, one plain text row per element, through an
 * adapter declared inline.
 */
package com.`is`.android.views.settings.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.databinding.LicensesFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The open-source libraries the app is built with, and their licences.
 */
class LicensesFragment : NavigationFragment() {

    /**
     * The toolbar title is read when the toolbar is set up, so the fragment must be attached then.
     */
    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.settings_open_source_libraries))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LicensesFragmentBinding.inflate(inflater, container, false)
        // Read once per view creation; the adapter keeps this array and never changes it.
        val licences = resources.getStringArray(R.array.settings_licenses)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // simple_list_item_1 has a TextView as its root, which is why onBindViewHolder can
            // cast itemView to TextView.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

            // An empty array gives an empty list.
            override fun getItemCount() = licences.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = licences[position]
            }
        }
        return binding.root
    }
}
