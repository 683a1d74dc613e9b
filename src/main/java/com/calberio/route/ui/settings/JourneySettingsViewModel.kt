/*
 * Builds the journey settings screen as a single list of rows and saves each toggle or choice to
 * SharedPreferences or the mode preferences. In init, three sources are combined with a reload
 * trigger: layout-driven option rows, the titles of enabled transit passes, and the mode rows. The
 * subscription row's description is replaced by those titles, and the merged list is posted to a
 * LiveData. Row callbacks write the new value and then patch the matching row by id, while taps
 * that need a picker or another screen are published as Events. refresh and resetPreferences rerun
 * the pipeline, and leaving the screen enqueues a WorkManager job.
 */
package com.calberio.route.ui.settings

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import com.dropbox.android.external.store4.StoreRequest
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.data.SettingsItem.Header
import com.calberio.core.utilities.uicomponents.data.SettingsItem.Switch
import com.calberio.core.utilities.uicomponents.data.SettingsItem.SwitchValue
import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions
import com.calberio.feature.interop.auth.ResetUserPasses
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.mixpanelcollector.tags.MixpanelUserProperties
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.route.R
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.sharedextensions.keepOnlyData
import com.`is`.android.sharedextensions.onlyEmitData
import com.`is`.android.sharedextensions.replace
import com.`is`.android.sharedextensions.setNullIfBlank
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The three nullable collaborators switch whole sections off: without fetchTransitPasses no pass
 * titles are emitted, without layoutsRepository no option rows are built, and without
 * resetUserPasses a reset only clears preferences.
 */
class JourneySettingsViewModel(
    private val resources: Resources,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val prefs: SharedPreferences,
    private val prefModes: PreferenceModes,
    private val journeyModeOptions: GetSettingsModesTripOptionsUseCase,
    private val fetchOptions: FetchJourneyOptionsUseCase,
    private val workManager: WorkManager,
    private val tokenRepository: TokenRepository,
    private val tagManager: SDKTagManager,
    private val fetchTransitPasses: FetchTransitPasses?,
    private val resetUserPasses: ResetUserPasses?,
    private val layoutsRepository: LayoutsRepository?
) : ViewModel() {
    /**
     * Written in two ways: postValue from the combined pipeline, and setValue from row callbacks.
     * A callback's patch stays until the pipeline next emits a list that differs from the previous
     * one.
     */
    private val _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> = _list

    /**
     * Snapshot of the excluded modes as strings, taken at construction and reassigned each time
     * updateModePref saves a new list.
     */
    private var excludedModes = prefModes.getExcludedModeList().map { it.toString() }

    private val _walkSpeedClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val walkSpeedClicked: LiveData<Event<SettingsItem.Value<Int>>> = _walkSpeedClicked

    private val _bikeSpeedClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val bikeSpeedClicked: LiveData<Event<SettingsItem.Value<Int>>> = _bikeSpeedClicked

    private val _criterionClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val criterionClicked: LiveData<Event<SettingsItem.Value<Int>>> = _criterionClicked

    private val _modeOperatorClicked = MutableLiveData<Event<SettingsJourneyModeOptions.ModeOption>>()
    val modeOperatorClicked: LiveData<Event<SettingsJourneyModeOptions.ModeOption>> = _modeOperatorClicked

    /**
     * Carries whether tokenRepository reported a connected user when the subscription row was
     * tapped.
     */
    private val _subscriptionsClicked = MutableLiveData<Event<Boolean>>()
    val subscriptionsClicked: LiveData<Event<Boolean>> = _subscriptionsClicked

    private val _subscriptionsExplanationsClicked = MutableLiveData<Event<Unit>>()
    val subscriptionsExplanationsClicked: LiveData<Event<Unit>> = _subscriptionsExplanationsClicked

    /**
     * StateFlow drops a value equal to the current one, so the trigger holds an Event rather than
     * Unit itself; assigning a new Event rebuilds the settings and mode rows from the preferences
     * and fetches the transit passes again.
     */
    private val settingsReloadTrigger = MutableStateFlow(Event(Unit))

    /**
     * combine waits until every source has emitted once, so onStart gives each source a starting
     * value. Example: with fetchTransitPasses null, listenForSubscriptions is flowOf(), but
     * onStart still emits null, so the list is posted. distinctUntilChanged skips reposting an
     * equal list.
     */
    init {
        combine(
            listenForSettings().onStart { emit(emptyList()) },
            listenForSubscriptions().onStart { emit(null) },
            listenForJourneyModes().onStart { emit(emptyList()) },
            settingsReloadTrigger
        ) { settings, title, modes, _ ->
            settings.map {
                // Only the subscription row is patched. A null title (no enabled passes, no data,
                // or still loading) keeps its default no-subscription description.
                if (it.id == "subscription-information" && it is SettingsItem.IconValue) {
                    it.copy(description = title ?: it.description)
                } else {
                    it
                }
            } + modes
        }
            .distinctUntilChanged()
            .onEach { _list.postValue(it) }
            .launchIn(viewModelScope)
    }

    /**
     * When true, mode rows come from listenForJourneyModes. When false, they come from the MODE
     * layout option in listenForSettings. The two checks keep the modes from being added twice.
     */
    @VisibleForTesting
    internal fun loadModeOptionsFromConfig() =
        resources.getBoolean(R.bool.load_journey_options_configuration)

    @VisibleForTesting
    internal fun tagSubscriptions(titles: String?) {
        // A null title list is sent as an empty string, so the user property is cleared when no
        // pass is enabled.
        tagManager.updateUserProperties(
            mapOf(MixpanelUserProperties.SUBSCRIPTIONS.value to (titles ?: "")),
            { }
        )
    }

    /**
     * Collects enabled names depth-first: first this set's own items, then each category
     * recursively. Example: items [A enabled, B disabled] plus a category holding [C enabled]
     * gives [A, C]. Items with a null name are dropped.
     */
    @VisibleForTesting
    internal fun searchEnabled(passSet: TransitPassSet?): List<String> {
        if (passSet == null) return emptyList()
        val current = passSet.items
            .filter { it.enabled }
            .mapNotNull { it.name }

        return current + passSet.categories.map { searchEnabled(it) }.flatten()
    }

    private fun listenForJourneyModes(): Flow<List<SettingsItem>> {
        // Emits a single empty list so that combine in init still gets a value for this source.
        if (!loadModeOptionsFromConfig()) return flowOf(emptyList())
        // The fetched options value itself is discarded; each emission, and each refresh, only
        // rebuilds the mode rows from journeyModeOptions.
        return fetchOptions.invoke()
            .keepOnlyData(emptyMap())
            .combine(settingsReloadTrigger) { options, _ -> options }
            .map {
                val settings = mutableListOf<SettingsItem>()
                addJourneyModes(settings)
                settings
            }
    }

    /**
     * flatMapLatest restarts the pass fetch on every trigger and cancels a fetch that is still
     * running. Each emission is the comma-joined titles from public transit and then msp, or null.
     */
    private fun listenForSubscriptions(): Flow<String?> {
        @Suppress("UNCHECKED_CAST")
        return fetchTransitPasses
            ?.let { fetch -> settingsReloadTrigger.flatMapLatest { fetch.invoke() } }
            ?.keepOnlyData(Result.error(Exception()))
            ?.map { r ->
                r.getOrNull<TransitPasses>()?.let { transitPasses ->
                    val titles = searchEnabled(transitPasses.publicTransit) +
                        searchEnabled(transitPasses.msp)

                    // The also is not a safe call, so it runs on null too: an empty title list
                    // tags an empty string. Example: ["P1", "P2"] becomes "P1, P2" and is tagged
                    // and emitted.
                    titles.takeIf { it.isNotEmpty() }?.joinToString().also {
                        tagSubscriptions(it)
                    }
                }
            } ?: flowOf()
    }

    /**
     * StoreRequest.fresh asks the Store to fetch the layouts instead of serving its cache first.
     * Rows follow the order of itineraryOptions, and combining with the trigger rebuilds them from
     * the current preferences.
     */
    private fun listenForSettings(): Flow<List<SettingsItem>> {
        return layoutsRepository?.layouts
            ?.stream(StoreRequest.fresh(Unit))
            ?.onlyEmitData(LayoutItems())
            ?.combine(settingsReloadTrigger) { layoutItems, _ -> layoutItems }
            ?.map {
                val settings = mutableListOf<SettingsItem>()
                for (item in it.itineraryOptions) {
                    // The header goes in before the first option, so an empty option list yields
                    // no rows at all. A list holding only MODE or unhandled options still gets the
                    // header.
                    if (settings.isEmpty()) {
                        settings.add(
                            Header(
                                "travel-options-title",
                                StringResource(R.string.traveloptions_profile_title)
                            )
                        )
                    }
                    when (item) {
                        AppNetwork.Layouts.ItineraryOption.BIKELEVEL -> addBikeLevel(settings)
                        AppNetwork.Layouts.ItineraryOption.WALKSPEED -> addWalkSpeed(settings)
                        AppNetwork.Layouts.ItineraryOption.WALKDISTANCE -> addWalkDistance(settings)
                        AppNetwork.Layouts.ItineraryOption.AVOIDTOLLS -> addAvoidTolls(settings)
                        AppNetwork.Layouts.ItineraryOption.ACCESSIBILITY -> addAccessibility(settings)
                        AppNetwork.Layouts.ItineraryOption.CRITERION -> addCriterion(settings)
                        AppNetwork.Layouts.ItineraryOption.SCHOLAR -> addAvoidScholar(settings)
                        // Adds the row that init later finds by its "subscription-information" id
                        // to put the pass titles in.
                        AppNetwork.Layouts.ItineraryOption.TRANSITPASS -> addSubscriptionInformation(
                            settings
                        )
                        else -> Unit
                    }
                }
                // Mode rows always come after every other row, wherever MODE sits in the layout,
                // and only when the config flag leaves modes to this source.
                if (it.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.MODE) &&
                    !loadModeOptionsFromConfig()
                ) {
                    addJourneyModes(settings)
                }
                settings
            } ?: flowOf()
    }

    fun refresh() {
        settingsReloadTrigger.value = Event(Unit)
    }

    fun resetPreferences() {
        // Runs on io. Passes and excluded modes are reset, and the keys removed, before refresh.
        // apply updates the in-memory preferences at once, so the rebuilt rows read default
        // values.
        viewModelScope.launch(dispatcherProvider.io) {
            resetUserPasses?.invoke()
            prefModes.resetExcludedModes()
            with(prefs.edit()) {
                remove("pref_excluded_operators")
                remove("pref_wheelchair")
                remove("pref_walk_speed")
                remove("pref_walk_distance")
                remove("pref_bike_speed")
                remove("pref_criterion")
                remove("pref_avoid_tolls")
                remove("pref_use_school_trip")
                apply()
            }
            // refresh runs on the main dispatcher.
            withContext(dispatcherProvider.main) {
                refresh()
            }
        }
    }

    /**
     * Uses the two parallel arrays: finds the value's string in the values array and returns the
     * label at the same index. Example: 2 with values ["1","2","3"] is found at index 1, so the
     * label is descriptions[1].
     */
    fun getWalkSpeedDescriptionFromIndex(walkSpeedValue: Int): String {
        val walkSpeedDescriptions = resources.getStringArray(R.array.pref_walk_speed_types)
        val walkSpeedValues =
            resources.getStringArray(R.array.pref_walk_speed_types_values)
        return walkSpeedDescriptions[walkSpeedValues.indexOf(walkSpeedValue.toString())]
    }

    /**
     * Called after the criterion picker returns. It only updates the shown row; nothing is written
     * to preferences here. It returns silently if no list has been posted yet or the layout had no
     * criterion row.
     */
    fun setCriterion(criterionId: Int, criterionDescription: String) {
        val value = list.value?.firstOrNull { it.id == "criterion" } ?: return
        if (value is SettingsItem.Value<*>) {
            @Suppress("UNCHECKED_CAST")
            val item = (value as SettingsItem.Value<Int>).copy(
                value = criterionId,
                description = criterionDescription
            )
            updateListItem(item)
        }
    }

    fun setBikeSpeed(speedId: Int, speedDescription: String) {
        // The bike speed item is added under the "bike-level" id
        val value = list.value?.firstOrNull { it.id == "bike-level" } ?: return
        if (value is SettingsItem.Value<*>) {
            @Suppress("UNCHECKED_CAST")
            val item = (value as SettingsItem.Value<Int>).copy(
                value = speedId,
                description = speedDescription
            )
            updateListItem(item)
        }
    }

    /**
     * Like setCriterion, it changes only the "walk-speed" row and does nothing when that row is
     * absent.
     */
    fun setWalkSpeed(speedId: Int, speedDescription: String) {
        val value = list.value?.firstOrNull { it.id == "walk-speed" } ?: return
        if (value is SettingsItem.Value<*>) {
            @Suppress("UNCHECKED_CAST")
            val item = (value as SettingsItem.Value<Int>).copy(
                value = speedId,
                description = speedDescription
            )
            updateListItem(item)
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. Ids must be unique because replace matches
     * rows by id.
     */
    private fun updateListItem(item: SettingsItem) {
        _list.value =
            _list.value?.replace(item) { oldItem -> oldItem.id == item.id }
    }

    /**
     * Leaving the screen saves the preferences through the background job in syncUserPreferences.
     */
    fun onBackPressed() {
        syncUserPreferences()
    }

    /**
     * Builds two sections, each a header followed by its mode rows. The id prefixes keep a mode
     * that appears in both sections on two distinct ids, which the by-id updates depend on.
     */
    @VisibleForTesting
    internal fun addJourneyModes(settings: MutableList<SettingsItem>) {
        val modes = journeyModeOptions.invoke()
        settings.add(
            Header(
                "journey-modes-header",
                StringResource(R.string.settings_subtitle_public_transport)
            )
        )
        settings.addAll(
            getModesAndModeOperators(
                modes.publicModes,
                "journey-modes-public-"
            )
        )
        settings.add(
            Header(
                "journey-other-modes-header",
                StringResource(R.string.settings_subtitle_other_modes)
            )
        )
        settings.addAll(getModesAndModeOperators(modes.otherModes, "journey-modes-other-"))
    }

    @VisibleForTesting
    internal fun addAccessibility(infos: MutableList<SettingsItem>) {
        val accessibilityLabel = resources.getString(R.string.pref_wheelchair_title)
        val description = resources.getString(R.string.pref_wheelchair)
        val defaultValue = prefs.getBoolean("pref_wheelchair", false)

        // Flips the row's current state, with null counting as unchecked, so null becomes true.
        // The preference is saved before the row is patched.
        val onChecked: ((SettingsItem.Switch, SwitchMaterial) -> Unit) = { item, _ ->
            val newValue = item.checked != true
            prefs.edit {
                putBoolean("pref_wheelchair", newValue)
            }
            updateListItem(item.copy(checked = newValue))
        }
        infos.add(
            SettingsItem.Switch(
                id = "accessibility-switch",
                title = accessibilityLabel,
                description = description,
                checked = defaultValue,
                onChecked = onChecked
            )
        )
    }

    @VisibleForTesting
    internal fun addWalkSpeed(infos: MutableList<SettingsItem>) {
        // The speed is stored as a string. A missing key makes the !! throw and non-numeric text
        // makes toInt throw; both fall back to the default walk speed resource.
        val defaultValue = try {
            prefs.getString("pref_walk_speed", null)!!.toInt()
        } catch (e: Exception) {
            resources.getInteger(R.integer.default_walk_speed)
        }
        val walkSpeedLabel = resources.getString(R.string.pref_walk_speed)
        val description = getWalkSpeedDescriptionFromIndex(defaultValue)
        // A tap only publishes the row. The picker's result comes back through setWalkSpeed.
        val onClick: ((SettingsItem.Value<Int>) -> Unit) = {
            _walkSpeedClicked.value = Event(it)
        }
        infos.add(
            SettingsItem.Value(
                id = "walk-speed",
                title = walkSpeedLabel,
                value = defaultValue,
                description = description,
                onClick = onClick)
        )
    }

    @VisibleForTesting
    internal fun addWalkDistance(infos: MutableList<SettingsItem>) {
        val title: String = resources.getString(R.string.planItinerary_options_walk_distance)
        // Unlike walk speed, the distance is stored as an Int, with default_walk_duration as its
        // fallback.
        val defaultValue = prefs.getInt(
            "pref_walk_distance",
            resources.getInteger(R.integer.default_walk_duration))

        // Every slider change is written straight away. The row in the list is not patched, and
        // the SeekBar keeps its own position in steps of 50 from 50 to 10000 m.
        val onValueChange = { value: Int ->
            prefs.edit {
                putInt("pref_walk_distance", value)
            }
        }
        infos.add(
            SettingsItem.SeekBar(
                id = "walk-distance",
                title = title,
                step = 50,
                min = 50,
                max = 10000,
                value = defaultValue,
                unit = "m",
                onValueChange = onValueChange
            )
        )
    }

    @VisibleForTesting
    internal fun addBikeLevel(infos: MutableList<SettingsItem>) {
        // Uses the same string-to-Int fallback as addWalkSpeed, with the default bike speed
        // resource as the fallback.
        val value = try {
            prefs.getString("pref_bike_speed", null)!!.toInt()
        } catch (e: Exception) {
            resources.getInteger(R.integer.default_bike_speed)
        }
        val title = resources.getString(R.string.pref_bike_speed)
        // The stored value is used directly as an index into the label array. Example: a stored
        // "2" gives pref_bike_speed_types[2].
        val description = resources.getStringArray(R.array.pref_bike_speed_types)[value]
        val onClick: ((SettingsItem.Value<Int>) -> Unit) = {
            _bikeSpeedClicked.value = Event(it)
        }
        infos.add(
            SettingsItem.Value(
                id = "bike-level",
                title = title,
                value = value,
                description = description,
                onClick = onClick
            )
        )
    }

    @VisibleForTesting
    internal fun addCriterion(infos: MutableList<SettingsItem>) {
        val criterionValues = resources.getStringArray(R.array.pref_criterion_values)
        // setNullIfBlank followed by !! sends both a missing key and a blank value to the default
        // criterion string.
        val value = try {
            prefs.getString("pref_criterion", null).setNullIfBlank()!!
        } catch (e: Exception) {
            resources.getString(R.string.default_criterion)
        }
        val criterionId = criterionValues.firstOrNull { it == value }
        // The row holds the position in pref_criterion_values, not the stored string. Example: a
        // value found at index 1 gives position 1 and the label pref_criterion[1], since both
        // arrays are read by the same position.
        val position = criterionValues.indexOf(criterionId)
        val title = resources.getString(R.string.criterion_title)
        val description = resources.getStringArray(R.array.pref_criterion)[position]
        val onClick: ((SettingsItem.Value<Int>) -> Unit) = {
            _criterionClicked.value = Event(it)
        }
        infos.add(
            SettingsItem.Value(
                id = "criterion",
                title = title,
                value = position,
                description = description,
                onClick = onClick)
        )
    }

    @VisibleForTesting
    internal fun addAvoidTolls(infos: MutableList<SettingsItem>) {
        val enabled = prefs.getBoolean("pref_avoid_tolls", false)
        val title = resources.getString(R.string.ad_tolls_avoid)
        // Same toggle rule as accessibility: null counts as unchecked, the preference is saved
        // first, and then the row is replaced by id.
        val onChecked: ((SettingsItem.Switch, SwitchMaterial) -> Unit) = { item, _ ->
            val isChecked = item.checked != true

            with(prefs.edit()) {
                putBoolean("pref_avoid_tolls", isChecked)
                apply()
            }

            _list.value =
                _list.value?.replace(item.copy(checked = isChecked)) { it.id == item.id }
        }
        infos.add(
            SettingsItem.Switch(
            id = "avoid-tolls",
            title = title,
            checked = enabled,
            onChecked = onChecked)
        )
    }

    @VisibleForTesting
    internal fun addAvoidScholar(infos: MutableList<SettingsItem>) {
        // With no saved value, the default comes from a bool resource rather than false.
        val enabled = prefs.getBoolean("pref_use_school_trip", resources.getBoolean(R.bool.pref_school_lines_general_value))
        val title = resources.getString(R.string.settings_item_school_line)
        val description = resources.getString(R.string.settings_item_school_description)
        val onChecked: ((SettingsItem.Switch, SwitchMaterial) -> Unit) = { item, _ ->
            val isChecked = item.checked != true

            with(prefs.edit()) {
                putBoolean("pref_use_school_trip", isChecked)
                apply()
            }

            _list.value =
                _list.value?.replace(item.copy(checked = isChecked)) { it.id == item.id }
        }
        infos.add(
            SettingsItem.Switch(
                id = "avoid-scholar",
                title = title,
                description = description,
                checked = enabled,
                onChecked = onChecked
            )
        )
    }

    @VisibleForTesting
    internal fun addSubscriptionInformation(infos: MutableList<SettingsItem>) {
        val title = resources.getString(R.string.transitpass_my_subscriptions)
        val description = resources.getString(R.string.transitpass_no_subscription_setup)
        val iconResource = R.drawable.ic_info_outline_black_24dp
        // The help icon tracks the event and posts the explanations Event, so it also works off
        // the main thread.
        val onIconClick: ((SettingsItem.IconValue) -> Unit) = {
            tagManager.track(Events.TRANSITPASS_SHOW_HELP.value, { })
            _subscriptionsExplanationsClicked.postValue(Event(Unit))
        }
        // Runs inside viewModelScope, so the Event is set on that scope's dispatcher once
        // isConnected returns. If the ViewModel is cleared first, the launched coroutine is
        // cancelled.
        val onClick: ((SettingsItem.IconValue) -> Unit) = {
            tagManager.track(Events.TRANSITPASS_OPEN.value, { })
            viewModelScope.launch {
                _subscriptionsClicked.value = Event(tokenRepository.isConnected())
            }
        }
        infos.add(SettingsItem.IconValue(
            id = "subscription-information",
            title = title,
            description = description,
            iconResource = iconResource,
            onIconClick = onIconClick,
            onClick = onClick))
    }

    /**
     * An option with no operators and no submodes becomes a plain Switch; any other becomes a
     * SwitchValue that can also open the operator screen.
     */
    private fun getModesAndModeOperators(modeOptions: List<SettingsJourneyModeOptions.ModeOption>, idPrefix: String = ""): List<SettingsItem> {
        return modeOptions.map {
            when {
                it.operators.isEmpty() && it.submodes.isEmpty() -> createSwitch(it, idPrefix)
                else -> createSwitchValue(it, idPrefix)
            }
        }
    }

    /**
     * The description lists operator names when there are any, and otherwise the capitalized
     * submode names. Example: operators [X, Y] give "X, Y" and the submodes are ignored.
     */
    private fun createSwitchValue(modeOption: SettingsJourneyModeOptions.ModeOption, idPrefix: String = ""): SwitchValue {
        return SwitchValue(
            id = "${idPrefix}${modeOption.mode}-switch-value",
            mode = modeOption.mode,
            title = getCapitalizedModeName(modeOption.mode, resources),
            description =
            if (modeOption.operators.isNotEmpty()) modeOption.operators.joinToString { it.name }
            else modeOption.submodes.joinToString { getCapitalizedModeName(it, resources) },
            enabled = modeOption.enabled,
            checked = modeOption.enabled,
            onChecked = { item, _ ->
                val newValue = item.checked != true

                if (updateModePref(modeOption.mode, newValue)) {
                    // checked and enabled are changed together, so the row's clickable part
                    // follows its switch.
                    val newList = _list.value?.replace(item.copy(checked = newValue, enabled = newValue)) {
                        it.id == item.id
                    }
                    _list.value = newList
                }
            },
            onClick = {
                _modeOperatorClicked.value = Event(modeOption)
            }
        )
    }

    private fun createSwitch(modeOption: SettingsJourneyModeOptions.ModeOption, idPrefix: String = ""): Switch {
        return Switch(
            id = "${idPrefix}${modeOption.mode}-switch",
            mode = modeOption.mode,
            title = getCapitalizedModeName(modeOption.mode, resources),
            checked = modeOption.enabled,
            onChecked = { item, _ ->
                val newValue = item.checked != true

                if (updateModePref(modeOption.mode, newValue)) {
                    val newList = _list.value?.replace(item.copy(checked = newValue)) {
                        it.id == item.id
                    }
                    _list.value = newList
                }
            }
        )
    }

    /**
     * Reads the current excluded list. Enabling removes one occurrence of the mode; disabling
     * appends it. It saves the list, refreshes the string snapshot, and returns true.
     */
    private fun updateModePref(mode: Modes, enabled: Boolean): Boolean {
        val excluded = prefModes.getExcludedModes().toMutableList()

        if (enabled) excluded.remove(mode) else excluded.add(mode)

        prefModes.setExcludedModes(excluded)
        excludedModes = excluded.map { it.toString() }

        return true
    }

    /**
     * The worker class is looked up by name at runtime. It must exist under that exact name, or
     * Class.forName throws ClassNotFoundException before anything is enqueued.
     */
    private fun syncUserPreferences() {
        val saveUserPreferencesWorker =
            Class.forName("com.is.android.views.settings.journey.SaveUserPreferencesWorker")
                as Class<Worker>
        val request = OneTimeWorkRequest.from(saveUserPreferencesWorker)
        workManager.enqueue(request)
    }
}
