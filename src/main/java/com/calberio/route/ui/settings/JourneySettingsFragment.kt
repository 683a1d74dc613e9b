/*
 * Shows the journey settings as a RecyclerView list fed by the view model's LiveData, and answers
 * the view model's one-shot click events with choice dialogs. Each pick is written to
 * SharedPreferences first and then handed to the view model; operator toggles go only to
 * preferences. An options-menu item asks the view model to reset preferences, and onDestroy
 * notifies it only when the screen is really leaving.
 */
package com.calberio.route.ui.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.route.R
import com.calberio.sdk.result.Event
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The journey (travel) settings screen: the list of [JourneySettingsViewModel]. Picking a walk
 * speed, a cycling speed or a route preference stores it; leaving the screen syncs the settings.
 */
class JourneySettingsFragment : NavigationFragment() {

    private val viewModel: JourneySettingsViewModel by viewModel()
    private val prefs: SharedPreferences by inject()
    /**
     * Created once per fragment instance, so every view built by onCreateView reattaches the same
     * adapter and its items.
     */
    private val adapter = settingsAdapter()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.traveloptions_profile_title))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the reset item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // A fixed id lets the framework save and restore the list's scroll position when the
            // view is recreated.
            id = R.id.journey_settings_list
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@JourneySettingsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle removes the observer when the view is destroyed, so
        // a recreated view does not stack a second one.
        viewModel.list.observe(viewLifecycleOwner) { adapter.items = it }
        // Walk speed stores the entry of the values array at the picked index and hands the view
        // model that entry parsed as an Int, so the labels and values arrays must line up and
        // every value must be a whole number.
        viewModel.walkSpeedClicked.observeOnce {
            val values = resources.getStringArray(R.array.pref_walk_speed_types_values)
            choose(R.string.pref_walk_speed, R.array.pref_walk_speed_types) { index, label ->
                prefs.edit { putString("pref_walk_speed", values[index]) }
                viewModel.setWalkSpeed(values[index].toInt(), label)
            }
        }
        // Bike speed stores the picked index itself, e.g. the third label stores "2", and passes
        // that same index on.
        viewModel.bikeSpeedClicked.observeOnce {
            choose(R.string.pref_bike_speed, R.array.pref_bike_speed_types) { index, label ->
                prefs.edit { putString("pref_bike_speed", index.toString()) }
                viewModel.setBikeSpeed(index, label)
            }
        }
        // Criterion stores the value at the picked index but passes the view model the index, not
        // the value.
        viewModel.criterionClicked.observeOnce {
            val values = resources.getStringArray(R.array.pref_criterion_values)
            choose(R.string.criterion_title, R.array.pref_criterion) { index, label ->
                prefs.edit { putString("pref_criterion", values[index]) }
                viewModel.setCriterion(index, label)
            }
        }
        viewModel.modeOperatorClicked.observeOnce { option ->
            // The operators of the mode, each kept or left out of journey searches.
            val operators = option.operators
            // A mode without operators opens no dialog.
            if (operators.isEmpty()) return@observeOnce
            // A mutable copy, because the set returned by getStringSet must not be changed in
            // place; checked boxes are the operators not in it.
            val excluded = prefs.getStringSet("pref_excluded_operators", emptySet())!!.toMutableSet()
            AlertDialog.Builder(requireContext())
                .setTitle(getCapitalizedModeName(option.mode, resources))
                .setMultiChoiceItems(operators.map { it.name }.toTypedArray(), operators.map { it.id !in excluded }.toBooleanArray()) { _, which, checked ->
                    if (checked) excluded.remove(operators[which].id) else excluded.add(operators[which].id)
                    // Each toggle is saved at once, so changes are kept even if the dialog is
                    // dismissed without OK.
                    prefs.edit { putStringSet("pref_excluded_operators", excluded.toSet()) }
                }
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * getContentIfNotHandled gives the content only once, so an event redelivered to a recreated
     * view does not reopen its dialog.
     */
    private fun <T> androidx.lifecycle.LiveData<Event<T>>.observeOnce(block: (T) -> Unit) =
        observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(block) }

    /**
     * onPicked receives the index and the label at that index; the list dialog closes itself on a
     * pick.
     */
    private fun choose(title: Int, labels: Int, onPicked: (Int, String) -> Unit) {
        val items = resources.getStringArray(labels)
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items) { _, which -> onPicked(which, items[which]) }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.journey_settings_reset, Menu.NONE, R.string.route_reset_preferences)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.journey_settings_reset) {
            viewModel.resetPreferences()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A configuration change destroys the fragment with neither isRemoving nor finishing set, so
     * rotation does not trigger the sync.
     */
    override fun onDestroy() {
        // Leaving the screen (back, up, replaced or its activity finishing) sends the settings to the backend.
        if (isRemoving || activity?.isFinishing == true) viewModel.onBackPressed()
        super.onDestroy()
    }
}
