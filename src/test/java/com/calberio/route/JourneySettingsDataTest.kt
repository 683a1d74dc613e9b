/*
 * Checks the data behind the journey settings, resolving PreferenceModes, the option and
 * transit-pass use cases and SharedPreferences from the global Koin context, against a stub
 * backend started for each test. Tests cover how excluded modes are stored and read back, and how
 * fetched options are split into public and other rows with exclusions applied. Others cover how
 * transit passes are fetched, reset and reported on failure, and how the preference-saving worker
 * sends settings to the backend. Flows are read with runBlocking and first(), and the worker is
 * built by reflection with its doWork() called directly.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import android.content.Context
import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.feature.interop.auth.ResetUserPasses
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.stubs.StubServer
import com.`is`.android.sharedextensions.keepOnlyData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The data side of the journey settings, through the app's Koin modules and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class JourneySettingsDataTest {
    private lateinit var backend: StubServer
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        backend = startStubBackend()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun excludedModesAreStoredAndUnknownNamesDropped() {
        val prefModes = koin.get<PreferenceModes>()
        prefModes.setExcludedModes(listOf(Modes.BUS))
        // getActiveModes removes excluded modes from the list given: BUS and METRO with BUS
        // excluded leaves METRO.
        assertEquals(listOf(Modes.METRO), prefModes.getActiveModes(listOf(Modes.BUS, Modes.METRO)))

        // The raw set is written straight under the preference key to see how reading copes with a
        // name that is no mode: HOVERCRAFT is dropped and BUS kept.
        koin.get<SharedPreferences>().edit().putStringSet("core_excluded_modes_preference", setOf("BUS", "HOVERCRAFT")).commit()
        assertEquals(setOf(Modes.BUS), prefModes.getExcludedModes())
        // After a reset the excluded set comes back empty.
        prefModes.resetExcludedModes()
        assertEquals(emptySet<Modes>(), prefModes.getExcludedModes())
    }

    @Test
    fun modeRowsFollowFetchedOptionsAndExclusions() = runBlocking {
        koin.get<PreferenceModes>().setExcludedModes(listOf(Modes.METRO))
        // first { it.isNotEmpty() } waits past any empty map until the fetched options arrive
        // grouped by row.
        val grouped = koin.get<FetchJourneyOptionsUseCase>().invoke().keepOnlyData(emptyMap()).first { it.isNotEmpty() }
        assertEquals(setOf("PUBLIC", "OTHER"), grouped.keys)

        val options = koin.get<GetSettingsModesTripOptionsUseCase>().invoke()
        // Modes are expected in this order within each row.
        assertEquals(listOf(Modes.BUS, Modes.METRO, Modes.TRAIN, Modes.TRAMWAY), options.publicModes.map { it.mode })
        assertEquals(listOf(Modes.BIKESHARINGSTATION, Modes.CARSHARING), options.otherModes.map { it.mode })
        val metro = options.publicModes.first { it.mode == Modes.METRO }
        // METRO was excluded above, so its row is disabled.
        assertEquals(false, metro.enabled)
        assertEquals("City Metro", metro.operators.single().name)
        // TRAIN's submodes are expected in this order.
        assertEquals(listOf(Modes.REGIONALRAIL, Modes.LOCALTRAIN), options.publicModes.first { it.mode == Modes.TRAIN }.submodes)
    }

    @Test
    fun transitPassesAreFetchedThenReset() = runBlocking {
        // An error is given as the fallback value; getOrNull then yields the passes or null, and
        // !! fails the test on null.
        val passes = koin.get<FetchTransitPasses>().invoke().keepOnlyData(Result.error(Exception())).first()
        val data = passes.getOrNull<TransitPasses>()!!
        assertEquals("Monthly city pass", data.publicTransit!!.items.first { it.enabled }.name)

        // After the reset no pass may stay enabled, neither at the top level nor inside any
        // category.
        koin.get<ResetUserPasses>().invoke()
        val reset = koin.get<FetchTransitPasses>().invoke().keepOnlyData(Result.error(Exception())).first().getOrNull<TransitPasses>()!!
        assertTrue(reset.publicTransit!!.items.none { it.enabled })
        assertTrue(reset.publicTransit!!.categories.flatMap { it.items }.none { it.enabled })
    }

    @Test
    fun transitPassesErrorIsDeliveredAsData() = runBlocking {
        // Stopping the backend first makes the fetch fail.
        backend.stop()
        // A Success is given as the fallback, so an Error here must come from the failed fetch
        // itself.
        val result = koin.get<FetchTransitPasses>().invoke().keepOnlyData(Result.Success(TransitPasses()) as Result<TransitPasses>).first()
        assertTrue(result is Result.Error)
    }

    @Test
    fun leavingWorkerIsFoundByNameAndSendsPreferences() {
        // These walk-speed and avoid-tolls values are the ones the worker is expected to send.
        koin.get<SharedPreferences>().edit().putString("pref_walk_speed", "5").putBoolean("pref_avoid_tolls", true).commit()
        koin.get<PreferenceModes>().setExcludedModes(listOf(Modes.TRAMWAY))
        // The class is looked up by name, as the journey settings do when left.
        val workerClass = Class.forName("com.is.android.views.settings.journey.SaveUserPreferencesWorker")
        // WorkManager 2.7.1 can't schedule with androidx.core 1.3.2 (BuildCompat.isAtLeastS), and
        // Robolectric runs no job scheduler: the worker is run here as WorkManager would run it.
        val params = WorkerParameters::class.java.constructors.single().newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(),
            WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null) as WorkerParameters
        // Built with the application context and the reflected parameters through the two-argument
        // Worker constructor, so doWork() can run on this thread.
        val worker = workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(RuntimeEnvironment.getApplication(), params) as Worker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The stub backend is read back over plain HTTP to see what the worker stored under
        // users/preferences.
        val saved = JsonParser.parseString(java.net.URL(backend.url() + "users/preferences").readText()).asJsonObject
        assertEquals("5", saved["walkSpeed"].asString)
        assertEquals(true, saved["avoidTolls"].asBoolean)
        // Only TRAMWAY was excluded, so the array holds one name.
        assertEquals("TRAMWAY", saved["excludedModes"].asJsonArray.single().asString)

        // With the backend down, the same worker asks to be retried and doesn't fail.
        backend.stop()
        assertEquals(ListenableWorker.Result.retry(), worker.doWork())
    }
}
