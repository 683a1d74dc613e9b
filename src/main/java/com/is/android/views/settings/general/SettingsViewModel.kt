/*
 * Builds and maintains the list of rows shown on a settings screen and turns row clicks into
 * one-shot events that the screen observes. At construction the whole list is assembled from
 * section builders, and developer rows are appended when the demo-mode preference is set. When the
 * delegate disables a section, that section is reduced to the delegate's own items. Row callbacks
 * write SharedPreferences and then swap the changed row into the list through updateListItem,
 * which matches rows by id. Tapping the version row counts down toward a developer-mode dialog.
 * activateDeveloperMode then persists the flag, appends developer rows and fetches the Firebase
 * token, which fills in its row asynchronously.
 */
package com.`is`.android.views.settings.general

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.airship.Airship
import com.calberio.feature.interop.batch.BatchSDK
import com.calberio.feature.interop.wootric.WootricEvents
import com.calberio.feature.interop.wootric.WootricSDK
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.sharedextensions.fresh
import com.`is`.android.sharedextensions.replace
import com.`is`.android.views.settings.general.usecases.ResetDataOnEnvSwitch
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * Section flags, the specific item builders and getListId come from the SettingsDelegate passed
 * in, through interface delegation. KoinComponent lets the class look up optional services from
 * the root Koin scope at run time.
 */
@OptIn(KoinInternal::class)
class SettingsViewModel(
    val resources: Resources,
    private val prefs: SharedPreferences,
    private val application: Application,
    private val networkManager: AppNetworkManager,
    private val settingsDelegate: SettingsDelegate,
    private val resetDataOnEnvSwitch: ResetDataOnEnvSwitch,
    private val tagManager: SDKTagManager,
    private val wootric: WootricSDK?
) : ViewModel(), SettingsDelegate by settingsDelegate, KoinComponent {
    //region Private properties
    private val _list = MutableLiveData<List<SettingsItem>>()
    /**
     * Each click stream below holds an Event. A row callback assigns a new Event on every click,
     * and the public getters further down expose the streams read-only.
     */
    private val _languageClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    private val _serverSpinnerClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    private val _serverUrlClicked = MutableLiveData<Event<Unit>>()
    private val _featuresClicked = MutableLiveData<Event<Unit>>()
    private val _animDemoClicked = MutableLiveData<Event<Unit>>()
    private val _composeThemePickerClicked = MutableLiveData<Event<Unit>>()
    private val _composeShowkaseClicked = MutableLiveData<Event<Unit>>()
    private val _showDeveloperModeDialog = MutableLiveData<Event<Unit>>()
    private val _getNetworkDone = MutableLiveData<Event<Unit>>()
    private val _displayBuildInfo = MutableLiveData<Event<Unit>>()
    private val _developerModeClicked = MutableLiveData<Event<Int>>()
    private val _copyToClipboard = MutableLiveData<Event<String?>>()
    private val _licensesClicked = MutableLiveData<Event<SettingsItem.Default>>()
    private val _openWebView = MutableLiveData<Event<Pair<Int, String>>>()
    private val _openCustomFragmentWithName = MutableLiveData<Event<String>>()
    /**
     * Carries the new switch state together with the tag manager, so the observer receives both in
     * a single value.
     */
    private val _requestTurnOnTagAdaptersDebug = MutableLiveData<Event<Pair<Boolean, SDKTagManager>>>()
    private val _requestShowAppOnboarding = MutableLiveData<Event<Unit>>()
    private val _batchDebug = MutableLiveData<Event<BatchSDK>>()

    /**
     * Taps left before the developer-mode dialog appears. It is 7 on a fresh screen and drops by
     * one per tap. It becomes -1 once developer mode is active, which disables the countdown
     * entirely.
     */
    private var developerModeNbClicks = 7
    /**
     * Resolved lazily by Koin on first access, which happens only in updateGetNetwork.
     */
    private val networkRepo: NetworkRepository by inject()
    //endregion

    //region Public properties
    val list: LiveData<List<SettingsItem>> get() = _list
    val languageClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _languageClicked
    val licensesClicked: LiveData<Event<SettingsItem.Default>> get() = _licensesClicked
    val serverSpinnerClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _serverSpinnerClicked
    val serverUrlClicked: LiveData<Event<Unit>> get() = _serverUrlClicked
    val featuresClicked: LiveData<Event<Unit>> get() = _featuresClicked
    val animDemoClicked: LiveData<Event<Unit>> get() = _animDemoClicked
    val composeThemePickerClicked: LiveData<Event<Unit>> get() = _composeThemePickerClicked
    val composeShowkaseClicked: LiveData<Event<Unit>> get() = _composeShowkaseClicked
    val showDeveloperModeDialog: LiveData<Event<Unit>> get() = _showDeveloperModeDialog
    val getNetworkDone: LiveData<Event<Unit>> get() = _getNetworkDone
    val displayBuildInfo: LiveData<Event<Unit>> get() = _displayBuildInfo
    val developerModeClicked: LiveData<Event<Int>> get() = _developerModeClicked
    val openWebView: LiveData<Event<Pair<Int, String>>> get() = _openWebView
    val copyToClipboard: LiveData<Event<String?>> get() = _copyToClipboard
    val openCustomFragmentWithName: LiveData<Event<String>> get() = _openCustomFragmentWithName
    val requestTurnOnTagAdaptersDebug: LiveData<Event<Pair<Boolean, SDKTagManager>>> get() = _requestTurnOnTagAdaptersDebug
    val requestShowAppOnboarding: LiveData<Event<Unit>> get() = _requestShowAppOnboarding

    /**
     * Built once, on first read, which happens when developer rows are created. LinkedHashMap
     * keeps insertion order, so a position among the values follows the environment array order,
     * with any extra entries after it. developerItems relies on that position for the spinner
     * index.
     */
    val serverAddressesHashMap: LinkedHashMap<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        resources.getStringArray(R.array.settings_environment).forEach {
            // Every entry of the environment array must be one of the four handled names. Any
            // other entry throws IllegalStateException the first time the map is built.
            val serverAddressId = when (it) {
                "dev" -> R.string.server_address_default_dev
                "qa" -> R.string.server_address_default_qa
                "preprod" -> R.string.server_address_default_preprod
                "prod" -> R.string.server_address_default
                else -> throw IllegalStateException()
            }
            map[it] = resources.getString(serverAddressId)
        }
        // Additional environments for network 18
        if (networkManager.id == 18) {
            // These two entries are appended only when networkManager.id is 18. They come after
            // the resource-defined environments, so the indices of those environments are the same
            // on every network.
            map["recette"] = "https://rec-server.example/"
            map["preprod vn"] = "https://pprod-server.example/"
        }
        return@lazy map
    }

    /**
     * Exposed directly rather than through a getter; the declared LiveData type keeps callers from
     * setting it.
     */
    val batchDebug : LiveData<Event<BatchSDK>> = _batchDebug

    //endregion

    init {
        // The list is built synchronously during construction, so list has a value before any
        // observer attaches. Later changes go through updateListItem or activateDeveloperMode.
        _list.value = settingsList()
    }

    /**
     * Does nothing when no survey SDK was injected.
     */
    fun launchWootric() {
        wootric?.launchSurvey(WootricEvents.SETTINGS)
    }

    /**
     * Sections are added in a fixed order: general, accessibility, about, then developer rows.
     * When the delegate disables a section, only its specific items are added, without the header
     * or the shared rows.
     */
    private fun settingsList(): List<SettingsItem> {
        val items = ArrayList<SettingsItem>()
        if (disableGeneralItems) {
            addSpecificGeneralItems(items)
        } else {
            addGeneralSection(items)
        }

        if (disableAccessibilityItems) {
            addSpecificAccessibilityItems(items)
        } else {
            addAccessibilityItems(items)
        }

        if (disableAboutItems) {
            addSpecificAboutItems(items)
        } else {
            addAboutItems(items)
        }

        // The demo-mode flag read here decides whether developer rows are included on every build
        // of the list. Setting the countdown to -1 stops the version row from reopening the
        // activation dialog.
        if (prefs.getBoolean(PREF_DEMO_MODE, false)) {
            items.addAll(developerItems())
            // register firebase token
            retrieveFirebaseToken()
            // deactivate the 7 taps hack if we are in developer mode
            developerModeNbClicks = -1
        }
        return items
    }

    /**
     * Fetch the firebase token
     */
    private fun retrieveFirebaseToken() {
        // FirebaseInstanceId.getInstance throws IllegalStateException when Firebase has not been
        // initialised in the process. That case is only logged, and the token row keeps a null
        // value.
        try {
            val firebaseId = FirebaseInstanceId.getInstance().instanceId
            // The token arrives asynchronously. Only success is handled, so a failed fetch leaves
            // the row unchanged.
            firebaseId.addOnSuccessListener { instanceIdResult ->
                updateFirebaseTokenItem(instanceIdResult)
            }
        } catch (e: IllegalStateException) {
            Timber.d(e.message)
        }
    }

    /**
     * New token retrieved, it's time to display it in the settings
     */
    private fun updateFirebaseTokenItem(instanceIdResult: InstanceIdResult) {
        // Looks the row up by FIREBASE_SETTINGS_ID, which only developerItems assigns. This relies
        // on developer rows already being in the list when the token arrives.
        val firmebaseItem = list.value?.firstOrNull { it.id == FIREBASE_SETTINGS_ID } as SettingsItem.Default
        updateListItem(firmebaseItem.copy(valueDescription = instanceIdResult.token))
    }


    private fun addGeneralSection(settings: MutableList<SettingsItem>) {
        // Index of the saved or default language. It is used both as the row value and, through
        // getLocaleLanguage, to render the row's label.
        val languageIndex = LocaleHelper.getDefaultLocaleIndex(prefs, resources)

        settings.add(SettingsItem.Header(getListId(), StringResource(R.string.settings_general)))

        addSpecificGeneralItems(settings)

        // The safe cast means the language event is emitted only when the clicked item really is a
        // value row.
        settings.add(SettingsItem.Value(getListId(), resources.getString(R.string.langage), languageIndex, getLocaleLanguage(languageIndex)) {
            (it as? SettingsItem.Value<Int>)?.let {
                _languageClicked.value = Event(it)
            }
        })

        // Appended last, so the school-lines switch, when present, follows the language row.
        addScholarGeneralIfNeeded(settings)
    }

    private fun addAboutItems(updatedList: MutableList<SettingsItem>) {
        updatedList.add(SettingsItem.Header(getListId(), StringResource(R.string.about)))

        addSpecificAboutItems(updatedList)

        updatedList.add(SettingsItem.Default(getListId(), resources.getString(R.string.pref_legals)) {
            // The link is formatted with the network id and the current language, then sent paired
            // with the title resource.
            _openWebView.value = Event(R.string.pref_legals to LocaleHelper.formatLinkWithNetworkIdAndLang(R.string.url_disclamer, networkManager.id, resources, prefs))
        })

        // The privacy row appears only when the build's has_privacy boolean resource is true.
        if (resources.getBoolean(R.bool.has_privacy)) {
            updatedList.add(SettingsItem.Default(getListId(), resources.getString(R.string.menu_item_privacy)) {
                _openWebView.value = Event(R.string.menu_item_privacy to LocaleHelper.formatLinkWithNetworkIdAndLang(R.string.privacy_link, networkManager.id, resources, prefs))
            })
        }

        updatedList.add(SettingsItem.Default(getListId(), resources.getString(R.string.settings_open_source_libraries)) {
            _licensesClicked.value = Event(it)
        })

        // The title combines the version label with the full app name, and the value is the
        // versionName of the installed package.
        updatedList.add(SettingsItem.Default(
            id = getListId(),
            titleText = String.format(resources.getString(R.string.settings_app_version_title), resources.getString(R.string.full_app_name)),
            valueDescription = application.packageManager.getPackageInfo(application.packageName, 0).versionName,
            onItemClick = {
                if (prefs.getBoolean(PREF_DEMO_MODE, false)) {
                    // Once demo mode is on, a tap shows build information instead of counting
                    // down.
                    _displayBuildInfo.value = Event(Unit)
                } else {
                    processClicksOnVersion()
                }
            })
        )
    }

    /**
     * Counts the taps on the app version: once the countdown reaches zero,
     * a dialog invites you to activate developer mode.
     * Nothing happens when developer mode is already active.
     */
    private fun processClicksOnVersion() {
        if (developerModeNbClicks == -1) return
        // Traced from a fresh screen: taps one to seven emit 6, 5 and so on down to 0. The eighth
        // tap finds the count at 0 and shows the dialog. Every later tap shows the dialog again
        // until activateDeveloperMode sets -1.
        if (developerModeNbClicks == 0) {
            _showDeveloperModeDialog.value = Event(Unit)
        } else {
            // The remaining count is emitted to developerModeClicked after each decrement.
            developerModeNbClicks--
            _developerModeClicked.value = Event(developerModeNbClicks)
        }
    }

    /**
     * The school-lines switch is added only when the network has an integer option
     * DISPLAY_SCHOLARLINES equal to 1. A missing option, an option of another type or any other
     * value adds nothing.
     */
    private fun addScholarGeneralIfNeeded(updatedList: MutableList<SettingsItem>) {
        // generate scholarOption
        val scholarOption = networkManager.network.options.any { it.id == "DISPLAY_SCHOLARLINES" && it is AppNetwork.Option.IntOption && it.value == 1 }

        if (scholarOption) {
            // generate Scholar item
            updatedList.add(SettingsItem.Switch(getListId(),
                title = resources.getString(R.string.settings_item_school),
                checked = prefs.getBoolean("pref_school_lines_general", resources.getBoolean(R.bool.pref_school_lines_general_value)),
                description = resources.getString(R.string.use_scholar)) { scholar, _ ->
                val checked = !scholar.checked
                // The new state is written before the row is replaced, so the preference and the
                // shown switch agree after each toggle. For an unset preference, the initial
                // checked state comes from a boolean resource.
                prefs.edit {
                    putBoolean("pref_school_lines_general", checked)
                }
                updateListItem(scholar.copy(checked = checked))
            })
        }
    }

    /**
     * Adds the header first, then the delegate-specific rows, then the shared accessibility
     * switches. The last two switches depend on build boolean resources.
     */
    private fun addAccessibilityItems(updatedList: MutableList<SettingsItem>) {
        updatedList.add(SettingsItem.Header(getListId(), StringResource(R.string.settings_section_accessibility)))

        addSpecificAccessibilityItems(updatedList)

        updatedList.add(SettingsItem.Switch(getListId(),
            title = resources.getString(R.string.pref_display_accessibilities),
            checked = prefs.getBoolean("pref_display_all_accessibilities", false),
            description = resources.getString(R.string.pref_display_accessibilities_summary)) { accessibility, _ ->
            val checked = !accessibility.checked
            // Same pattern as every switch here: negate the row's current checked value, persist
            // it, then replace the row with a copy carrying the new state.
            prefs.edit {
                putBoolean("pref_display_all_accessibilities", checked)
            }
            updateListItem(accessibility.copy(checked = checked))
        })

        // Shown only when the build enables reading timetables for accessibility.
        if (resources.getBoolean(R.bool.settings_accessibility_show_reading_timetables)) {
            updatedList.add(SettingsItem.Switch(getListId(),
                title = resources.getString(R.string.pref_display_only_accessibility_schedules),
                checked = prefs.getBoolean("pref_display_for_disabled_schedules", false),
                description = resources.getString(R.string.pref_description_for_disabled_schedules)) { accessibilityTimetables, _ ->
                val checked = !accessibilityTimetables.checked
                prefs.edit {
                    putBoolean("pref_display_for_disabled_schedules", checked)
                }
                updateListItem(accessibilityTimetables.copy(checked = checked))
            })
        }


        // Shown only when the build flag for the around-me accessibility option is true.
        if (resources.getBoolean(R.bool.settings_accessibility_around_me)) {
            updatedList.add(SettingsItem.Switch(getListId(),
                title = resources.getString(R.string.pref_display_only_accessibility_aroundme),
                checked = prefs.getBoolean("pref_display_for_disabled_aroundme_onlaunch", false),
                description = resources.getString(R.string.pref_description_for_disabled_proximities)) { accessibilityAroundme, _ ->
                val checked = !accessibilityAroundme.checked
                prefs.edit {
                    putBoolean("pref_display_for_disabled_aroundme_onlaunch", checked)
                }
                updateListItem(accessibilityAroundme.copy(checked = checked))
            })
        }

    }


    /**
     * Order matters. First the countdown is disabled and the flag persisted, so later
     * constructions include developer rows. Next the developer rows are appended to a copy of the
     * current list. Only then is the token fetched, so its row exists when the token arrives. The
     * copy is assigned back, giving observers a new list instance; if list has no value, it stays
     * null.
     */
    fun activateDeveloperMode() {
        developerModeNbClicks = -1
        prefs.edit { putBoolean(PREF_DEMO_MODE, true) }
        _list.value = list.value?.toMutableList()?.apply { addAll(developerItems()) }
        retrieveFirebaseToken()
    }

    /**
     * Update the value of [settingsItem] after a UI update
     *
     * The item with the same id is replaced in the list
     */
    fun updateListItem(settingsItem: SettingsItem) {
        // Matching is by id, through the replace extension with an id predicate. When list has no
        // value, the result stays null.
        _list.value = list.value?.replace(settingsItem) { it.id == settingsItem.id }
    }

    /**
     * index must be a valid position in the language-codes array. The code default maps to the
     * device-language label. Any other code becomes its Locale displayName in the default locale
     * with the first letter titlecased: fr on an English device gives French, and on a French
     * device français becomes Français.
     */
    fun getLocaleLanguage(index: Int): String {
        val locales = resources.getStringArray(R.array.settings_languages_codes)

        return when (val locale = locales[index]) {
            "default" -> resources.getString(R.string.app_lang_device)
            else -> {
                val json = Locale(locale).displayName
                json.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
        }
    }

    /**
     * Runs in viewModelScope, so the reset is cancelled if the ViewModel is cleared before it
     * finishes. The activity is passed straight through to the reset use case.
     */
    fun switchEnvironment(newAddress: String, activity: Activity) {
        viewModelScope.launch {
            resetDataOnEnvSwitch.invoke(newAddress, activity)
        }
    }

    /**
     * Inside request, any exception from the repository call is turned into Result.Error. Both the
     * success and the error branch emit getNetworkDone, so observers get one event whatever the
     * outcome.
     */
    fun updateGetNetwork() {
        viewModelScope.task {
            request {
                try {
                    Result.Success(networkRepo.getNetwork().fresh())
                } catch (error: Exception) {
                    Result.Error(error)
                }
            }

            success {
                _getNetworkDone.value = Event(Unit)
            }

            error {
                _getNetworkDone.value = Event(Unit)
            }
        }
    }

    /************
     * Developer options for settings
     */

    /**
     * Returns the state of the favorite sync flag
     */
    private fun getFavoriteSyncState(): String {
        // Read once, when developer rows are built, so the label changes only when the list is
        // built again.
        return if (prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false)) {
            "SYNC OK"
        } else {
            "SYNC NOT OK"
        }
    }


    /** ----------- Developer area   */
    private fun developerItems(): List<SettingsItem> {
        // Falls back to the initial server address resource when no address has been saved.
        val address = prefs.getString(PREF_SERVER_IP, resources.getString(R.string.server_address_initial))!!

        return mutableListOf<SettingsItem>().apply {
            add(SettingsItem.Header(getListId(), StringResource(R.string.demo_mode)))
            add(SettingsItem.Default(getListId(), resources.getString(R.string.pref_server)) {
                _serverUrlClicked.value = Event(Unit)
            }
            )
            // Uses a fixed id instead of getListId, so the environment row can be found by that
            // public constant. value is the saved address's position among the map values, or -1
            // when it matches none of them, as with a custom address. If the address equals the
            // second resource environment, value is 1.
            add(SettingsItem.Value(
                id = SELECT_ENVIRONMENT_SERVER_ID,
                title = resources.getString(R.string.pref_server_spinner),
                value = serverAddressesHashMap.values.indexOf(address),
                description = address,
                onClick = {
                    val value = it as SettingsItem.Value<Int>
                    _serverSpinnerClicked.value = Event(value)
                }
            ))
            add(SettingsItem.Default(getListId(), "Features") {
                _featuresClicked.value = Event(Unit)
            })
            add(SettingsItem.Default(getListId(), "Animations Demo") {
                _animDemoClicked.value = Event(Unit)
            })
            add(SettingsItem.Default(getListId(), "Compose Theme picker") {
                _composeThemePickerClicked.value = Event(Unit)
            })
            add(SettingsItem.Default(getListId(), "Compose Showkase") {
                _composeShowkaseClicked.value = Event(Unit)
            })
            // Starts without a value; retrieveFirebaseToken fills it in later through
            // updateFirebaseTokenItem. A click copies whatever value the row holds, which is null
            // until the token arrives.
            add(SettingsItem.Default(
                id = FIREBASE_SETTINGS_ID,
                titleText = resources.getString(R.string.pref_fcm_token),
                valueDescription = null,
                onItemClick = {
                    _copyToClipboard.value = Event(it.valueDescription)
                }
            ))
            // Display-only row whose value is fixed when the rows are built.
            add(SettingsItem.Default(getListId(), "Favorite sync state :", getFavoriteSyncState()) {
                // Do nothing
            })
            add(SettingsItem.Default(
                id = getListId(),
                titleText = resources.getString(R.string.pref_stif_subscriber_id_name),
                valueDescription = AlertingCompat.getSubscriberId(),
                onItemClick = {
                    _copyToClipboard.value = Event(it.valueDescription)
                })
            )



            // Added only when the root Koin scope has an Airship binding with a channel id.
            getAirshipId()?.let {
                add(SettingsItem.Default(
                    id = getListId(),
                    titleText = resources.getString(R.string.pref_airship),
                    valueDescription = it,
                    onItemClick = {
                        _copyToClipboard.value = Event(it.valueDescription)
                    })
                )
            }

            // Both Batch rows are added only when a BatchSDK is bound in the root scope. The debug
            // row hands that same instance to the observer.
            getKoin().scopeRegistry.rootScope.getOrNull<BatchSDK>()?.let { batch ->
                add(SettingsItem.Default(
                    id = getListId(),
                    titleText = "Batch identifier",
                    valueDescription = batch.channelId,
                    onItemClick = {
                        _copyToClipboard.value = Event(it.valueDescription)
                    })
                )

                add(SettingsItem.Default(
                    id = getListId(),
                    titleText = "Batch debug view",
                    onItemClick = {
                        _batchDebug.value = Event(batch)
                    })
                )
            }

            // The new state comes from the MaterialSwitch's isChecked rather than from the row's
            // checked field. postValue delivers to observers later on the main thread, while the
            // row is replaced immediately.
            add(SettingsItem.Switch(
                id = getListId(),
                title = resources.getString(R.string.pref_debug_tag),
                checked = prefs.getBoolean(PREF_TAG_DEBUGGERS_ENABLED, false),
                debug = true,
                onChecked = { turnOnOffDebugMode, materialSwitch ->
                    val checked = !materialSwitch.isChecked
                    prefs.edit { putBoolean(PREF_TAG_DEBUGGERS_ENABLED, checked) }

                    Timber.i("Turning on debug mode for adapters")
                    _requestTurnOnTagAdaptersDebug.postValue(Event(checked to tagManager))

                    updateListItem(turnOnOffDebugMode.copy(checked = checked))
                }
            ))

            // Uses postValue like the debug switch, so delivery to observers is deferred to the
            // main thread.
            add(SettingsItem.Default(
                id = getListId(),
                titleText = "Show generic force update fragment",
                onItemClick = { _requestShowAppOnboarding.postValue(Event(Unit)) }
            ))


            // Added only when both the Mixpanel delegate and its device id are present. The click
            // copies the captured id rather than the row's value.
            tagManager.mixpanelDelegate?.deviceId?.let { deviceId ->
                add(SettingsItem.Default(
                    id = getListId(),
                    titleText = "Mixpanel device id",
                    valueDescription = deviceId,
                    onItemClick = {
                        _copyToClipboard.value = Event(deviceId)
                    }
                ))
            }
        }.toList()
    }

    /**
     * Null when no Airship is bound in the root Koin scope or when it has no channel id.
     */
    private fun getAirshipId(): String? {
        val airshipImpl: Airship? = getKoin().scopeRegistry.rootScope.getOrNull<Airship>()

        return airshipImpl?.channelId
    }

    /**
     * SharedPreferences keys and fixed row ids. All but FIREBASE_SETTINGS_ID are public, so code
     * outside this class can name the same entries.
     */
    companion object {
        const val PREF_SERVER_IP = "pref_ipserver_spinner_2"
        const val PREF_CUSTOM_IP = "KEY_ADDRESS_IP_CUSTOM_2"
        const val PREF_DEMO_MODE = "is_in_demo_mode"

        const val PREF_LOCALE = "pref_app_locale_language"
        const val PREF_TAG_DEBUGGERS_ENABLED = "tag_debuggers_enabled"

        /**
         * Private fixed id that links the token row built in developerItems to the lookup in
         * updateFirebaseTokenItem.
         */
        private const val FIREBASE_SETTINGS_ID = "firebase-settings-id"
        const val SELECT_ENVIRONMENT_SERVER_ID = "select_environment_server"
    }

    /** ----------- Developer area END  */


    fun onViewLoaded() {
        // Sends the view-loaded tracking event with an empty configuration block.
        tagManager.track(GeneralSettings.ViewLoaded) {}
    }
}
