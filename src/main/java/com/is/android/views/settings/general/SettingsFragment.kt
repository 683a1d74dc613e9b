/*
 * Shows the general settings as a list that the view model fills, and turns each one-shot event of
 * that view model into a dialog, toast, screen or system action. onCreateView builds the list and
 * binds it to viewModel.list. onViewCreated attaches a handler to every event and only then starts
 * the view model through onViewLoaded. The choice dialogs share choose, which hands back the
 * picked index.
 */
package com.`is`.android.views.settings.general

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.sdk.result.observeEvent
import com.`is`.android.R
import com.`is`.android.databinding.SettingsDemoDialogBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The general settings: the list of [SettingsViewModel], and the dialogs and screens its rows
 * ask for.
 */
class SettingsFragment : NavigationFragment() {

    /**
     * Supplied by Koin from settingsModule and kept for the life of the fragment, so the list and
     * events outlive a recreated view.
     */
    private val viewModel: SettingsViewModel by viewModel()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.settings_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = settingsAdapter()
        return RecyclerView(inflater.context).apply {
            // An id lets the RecyclerView save and restore its scroll position with the view
            // hierarchy state.
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
            // Bound to the view's lifecycle, so the observer goes away with the view; every new
            // list replaces all items.
            viewModel.list.observe(viewLifecycleOwner) { adapter.items = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // item.value is the index of the current language in settings_languages_codes, and
            // label i and code i share an index. Choosing index 2 stores codes[2] under
            // PREF_LOCALE and rewrites the row with index 2 and its label.
            languageClicked.observeEvent(viewLifecycleOwner) { item ->
                val codes = resources.getStringArray(R.array.settings_languages_codes)
                choose(R.string.langage, codes.indices.map { getLocaleLanguage(it) }, item.value) { index ->
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit { putString(SettingsViewModel.PREF_LOCALE, codes[index]) }
                    updateListItem(item.copy(value = index, description = getLocaleLanguage(index)))
                }
            }
            // The map's entries are copied to a list once, so a picked index maps back to the same
            // entry. Each label reads "name (address)", and the address is what switchEnvironment
            // gets.
            serverSpinnerClicked.observeEvent(viewLifecycleOwner) { item ->
                val environments = serverAddressesHashMap.entries.toList()
                choose(R.string.pref_server_spinner, environments.map { "${it.key} (${it.value})" }, item.value) { index ->
                    switchEnvironment(environments[index].value, requireActivity())
                }
            }
            serverUrlClicked.observeEvent(viewLifecycleOwner) { updateGetNetwork() }
            licensesClicked.observeEvent(viewLifecycleOwner) { findNavController().navigate(LicensesFragment()) }
            // Only the second part of the event, the URL, is used; it opens in whatever app
            // handles ACTION_VIEW.
            openWebView.observeEvent(viewLifecycleOwner) { (_, url) ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            copyToClipboard.observeEvent(viewLifecycleOwner) { text ->
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null text is copied as an empty string.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text.orEmpty()))
                Toast.makeText(requireContext(), R.string.settings_copied, Toast.LENGTH_SHORT).show()
            }
            developerModeClicked.observeEvent(viewLifecycleOwner) { left ->
                Toast.makeText(requireContext(), getString(R.string.settings_developer_mode_in, left + 1), Toast.LENGTH_SHORT).show()
            }
            // Confirming calls activateDeveloperMode; cancelling only closes the dialog.
            showDeveloperModeDialog.observeEvent(viewLifecycleOwner) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.settings_developer_mode_title)
                    .setMessage(R.string.settings_developer_mode_message)
                    .setView(SettingsDemoDialogBinding.inflate(layoutInflater).root)
                    .setPositiveButton(R.string.settings_developer_mode_enable) { _, _ -> activateDeveloperMode() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            getNetworkDone.observeEvent(viewLifecycleOwner) {
                Toast.makeText(requireContext(), R.string.settings_network_refreshed, Toast.LENGTH_SHORT).show()
            }
            displayBuildInfo.observeEvent(viewLifecycleOwner) {
                val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
                // Falls back to server_address_initial when no address was stored under
                // PREF_SERVER_IP.
                val server = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString(SettingsViewModel.PREF_SERVER_IP, getString(R.string.server_address_initial))
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.settings_build_info)
                    .setMessage(getString(R.string.settings_build_info_message, info.versionName, info.longVersionCode, server))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            // Runs after every handler above is attached, so events the view model sends from here
            // on have somewhere to go.
            onViewLoaded()
            launchWootric()
        }
    }

    /**
     * Shows the labels as a single-choice list with selected checked. A tap closes the dialog and
     * then passes the tapped index to onChosen, so a pick is reported once and backing out reports
     * nothing.
     */
    private fun choose(title: Int, labels: List<String>, selected: Int, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels.toTypedArray(), selected) { dialog, which ->
                dialog.dismiss()
                onChosen(which)
            }
            .show()
    }
}
