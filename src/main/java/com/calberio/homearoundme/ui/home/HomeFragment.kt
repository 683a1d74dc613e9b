package com.calberio.homearoundme.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.calberio.homearoundme.R
import com.calberio.homearoundme.databinding.HomeFragmentBinding
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.maps.MapView
import com.calberio.maps.google.GoogleMapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.ui.aroundme.adapter.aroundMeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.calberio.core.util.LineIconLoader
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.model.core.data.transport.Line
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.ridesharing.legacy.ads.AdDetailFragment
import com.ncapdevi.fragnav.NavController
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.`is`.android.sharedextensions.toColorOrNull
import androidx.core.view.isVisible
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.model.core.data.action.Action
import com.`is`.android.domain.actions.NavigationBundle
import com.`is`.android.domain.actions.RegisterMaasQrCodeScan
import com.`is`.android.domain.actions.onClickEventFromType

/**
 * The app's home screen: the map with, over it, the search bar and three bottom sheets (home,
 * around-me list, place detail), one at a time according to [HomeViewModel.currentMode].
 */
class HomeFragment : Fragment() {

    private var _binding: HomeFragmentBinding? = null
    val binding: HomeFragmentBinding get() = _binding!!

    val viewModel: HomeViewModel by viewModel()
    val mapViewModel: HomeMapViewModel by viewModel()
    val detailViewModel: AroundMeDetailBottomSheetViewModel by viewModel()
    private val getProximityMapItems: GetProximityMapItemsUseCase by inject()
    private val getProximityListItems: GetProximityListItemsUseCase by inject()
    /**
     * A tap on a row opens the place's detail, as a tap on its marker does (the map zooms onto an
     * area); a ride-sharing ad opens in the ride-sharing screens, where it can be answered.
     */
    private val aroundMeAdapter = aroundMeAdapter { item ->
        if (item is RideSharingAd) return@aroundMeAdapter openAd(item.id)
        viewModel.showDetail(item)
        if (item is ZoneItem) mapViewModel.proximityZoneItemClicked(item) else mapViewModel.proximityListItemClicked(item)
        detailViewModel.getMoreDetail(item)
    }

    var mapView: MapView? = null
        private set
    var searchDelegate: HomeSearchDelegate? = null
        private set

    val homeRecyclerView: RecyclerView? get() = _binding?.homeRecyclerView
    val aroundMeRecyclerView: RecyclerView? get() = _binding?.aroundMeRecyclerView
    val recyclerPaddingDefault: Int get() = resources.getDimensionPixelSize(R.dimen.home_recycler_padding)
    val botPaddingHeight: Int get() = resources.getDimensionPixelSize(R.dimen.home_bottom_padding)
    /** Below this top (px) a sheet covers the map, and the map padding follows it. */
    val bottomSheetOffset: Int get() = resources.getDimensionPixelSize(R.dimen.home_bottom_sheet_offset)
    /** The top-right shortcut button (null: none configured). */
    var homeButton: Any? = null
    var bottomSheetInitFromResume = false
    var bottomSheetModeChanging = false
    /** The shown place's primary action, which the detail's button runs. */
    private var primaryAction: Action? = null
    /** The around-me list's latest load; a newer position replaces it. */
    private var listJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchDelegate = HomeSearchDelegate(binding.searchBar, binding.searchText).also { it.setAddress(null) }

        val map = GoogleMapView(requireContext()).apply { id = R.id.home_map }
        binding.mapContainer.addView(map.get())
        map.onCreate(savedInstanceState ?: Bundle())
        mapView = map
        map.getMapAsync { kit ->
            kit?.let { mapViewModel.onMapReady(it) }
            // Back on the screen, the new map opens where the last one was left.
            mapViewModel.lastMapPosition?.let {
                mapViewModel.setMapPadding(true, 0, 0, 0, 0)
                loadAround(it)
            }
        }
        mapViewModel.listenToMapOptionsChanges(requireContext())
        // Opened for one category (a hub card's "Show around me"): the around-me list, the map showing that category alone.
        arguments?.getString(ARG_CATEGORY)?.let { name ->
            arguments?.remove(ARG_CATEGORY)
            ProximityFilters.Category.values().firstOrNull { it.name == name }?.let(mapViewModel::filterMapFromCategoryChange)
            viewModel.setMode(HomeMode.AROUND_ME)
        }

        AnchorBottomSheetBehavior.from(binding.homeBottomSheet).addAnchorSheetCallback(homeCallback())
        AnchorBottomSheetBehavior.from(binding.aroundMeBottomSheet).addAnchorSheetCallback(aroundMeCallback())
        BottomSheetBehavior.from(binding.detailBottomSheet).addBottomSheetCallback(detailCallback())

        binding.floatingActionButton.setOnClickListener { mapViewModel.animateToUserPosition() }
        binding.aroundMeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.aroundMeRecyclerView.adapter = aroundMeAdapter
        binding.aroundMeButton.setOnClickListener { viewModel.setMode(HomeMode.AROUND_ME) }
        binding.mapOptionsButton.setOnClickListener {
            AroundMeOptionsBottomSheet().show(childFragmentManager, AroundMeOptionsBottomSheet.TAG)
        }
        binding.warningCardView.setOnClickListener { mapViewModel.zoomToRequestPossibleLevel() }
        binding.detailPrimaryActionButton.setOnClickListener { primaryAction?.let { runAction(it) } }

        mapViewModel.markerClicked.observe(viewLifecycleOwner) { event ->
            // Once: a view made again does not open the last tapped marker's place again.
            val item = event.getContentIfNotHandled() ?: return@observe
            // The map centres the place for the sheet that was up when it was tapped.
            val mode = viewModel.currentMode
            viewModel.showDetail(item)
            mapViewModel.mapItemClicked(mode, item)
            detailViewModel.getMoreDetail(item)
        }
        // Observed before the detail: a view made again shows the kept detail over the place's id.
        viewModel.selectedItem.observe(viewLifecycleOwner) { item ->
            binding.detailTitle.text = item?.id
            // Nothing of the previous place stays while the new one's detail loads.
            binding.detailSubtitle.text = null
            binding.detailText.text = null
            binding.detailLines.removeAllViews()
            showPrimaryAction(null)
        }
        detailViewModel.itemMoreDetail.observe(viewLifecycleOwner) { event -> showMoreDetail(event.peekContent()) }
        detailViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.detailProgress.visibility = if (loading) View.VISIBLE else View.GONE
        }
        detailViewModel.brandZonesFetched.observe(viewLifecycleOwner) { event ->
            mapViewModel.drawZone(event.peekContent().zones.flatMap { it.polygons }, false)
        }
        mapViewModel.showZoomWarningEvent.observe(viewLifecycleOwner) { event ->
            binding.warningCardView.visibility = if (event.peekContent() && viewModel.currentMode != HomeMode.START) View.VISIBLE else View.GONE
        }
        mapViewModel.mapPositionStableEvent.observe(viewLifecycleOwner) { event ->
            val position = event.peekContent()
            mapViewModel.mapSettled(position)
            loadAround(position)
            if (viewModel.currentMode == HomeMode.AROUND_ME) loadList(position)
        }
        mapViewModel.currentGeocodedPosition.asLiveData().observe(viewLifecycleOwner) { address ->
            searchDelegate?.setAddress(address?.getAddressLine(0))
        }
        // Back closes the detail, then the list, before it leaves the screen.
        val backToSheet = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                viewModel.back()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToSheet)
        viewModel.mode.observe(viewLifecycleOwner) {
            showSheetOf(it)
            backToSheet.isEnabled = it != HomeMode.START
        }
    }

    private fun showPrimaryAction(action: Action?) {
        primaryAction = action
        binding.detailPrimaryActionButton.isVisible = action != null
        // An action without its own label shows the layout's label.
        binding.detailPrimaryActionButton.setText(action?.labelRes?.takeIf { it != 0 } ?: R.string.home_detail_action)
    }

    /**
     * Runs [action] through the MaaS action flow (its dialogs, the prerequisites it asks for, the
     * booking), in the fragment's scope: a retry after the log-in screen runs once this screen is back.
     */
    private fun runAction(action: Action) {
        val activity = requireActivity()
        action.onClickEventFromType(
            NavigationBundle(
                lifecycleScope, (activity as NavController.Host).navController, activity, activity,
                activity as? RegisterLocationPermission, activity as? RegisterMaasQrCodeScan, this
            ), detailViewModel._isLoading, null, null
        )
    }

    /**
     * Fills the detail sheet with a place's detail. A detail built from what the map knew is
     * marked as fetched and its full detail asked for at once (the backend's, for the kinds it has).
     */
    private fun showMoreDetail(item: ProximityItem) {
        val info = item.detailInfo
        binding.detailTitle.text = info.name
        binding.detailSubtitle.text = listOfNotNull(info.title.get(resources), info.subtitle?.get(resources)).joinToString(" · ")
        binding.detailText.text = listOfNotNull(info.address, info.description, *info.extra.toTypedArray()).joinToString("\n")
        showLines((item as? ClusteredLineStopPoint)?.lines.orEmpty())
        showPrimaryAction((item as? ProximityItem.Actions)?.primaryAction)
        if (!item.fetchedMoreInfo) {
            item.fetchedMoreInfo = true
            detailViewModel.getMoreDetail(item)
        }
    }

    /** One icon per line serving the place: the line's bundled icon, else its code on its colour. */
    private fun showLines(lines: List<Line>) {
        binding.detailLines.removeAllViews()
        val size = resources.getDimensionPixelSize(com.calberio.core.R.dimen.line_custom_drawable_size)
        lines.forEach { line ->
            val icon = ImageView(requireContext())
            binding.detailLines.addView(icon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size).apply { marginEnd = size / 4 })
            LineIconLoader.instance.loadLineDrawable(
                requireContext(), line.id, null, null,
                line.color?.toColorOrNull() ?: Color.DKGRAY, line.textColor?.toColorOrNull() ?: Color.WHITE, line.code ?: line.name.orEmpty(), icon
            )
        }
    }

    private fun openAd(adId: String) = (requireActivity() as NavController.Host).navController
        .navigate(AdDetailFragment.newInstance(com.`is`.android.domain.ridesharing.ad.RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS, adId))

    /** Puts the places around [position] on the map. */
    private fun loadAround(position: LatLng) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = getProximityMapItems(position)) {
                is Result.Success -> {
                    result.data.forEach { mapViewModel.addItem(it) }
                    mapViewModel.resume()
                }
                is Result.Error -> Timber.w(result.exception)
            }
        }
    }

    /** Lists the places around [position] in the around-me sheet, nearest first. */
    private fun loadList(position: LatLng) {
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            aroundMeAdapter.items = getProximityListItems(position, GetProximityMapItemsUseCase.RADIUS).list
        }
    }

    private fun showSheetOf(mode: HomeMode) {
        bottomSheetModeChanging = true
        binding.homeBottomSheet.visibility = if (mode == HomeMode.START) View.VISIBLE else View.GONE
        binding.aroundMeBottomSheet.visibility = if (mode == HomeMode.AROUND_ME) View.VISIBLE else View.GONE
        binding.detailBottomSheet.visibility = if (mode == HomeMode.AROUND_ME_DETAIL) View.VISIBLE else View.GONE
        binding.floatingActionButton.visibility = if (viewModel.getFabOptions() != null) View.VISIBLE else View.GONE
        if (mode == HomeMode.START) mapViewModel.resetBigMarker()
        if (mode == HomeMode.AROUND_ME) mapViewModel.lastMapPosition?.let { loadList(it) }
        bottomSheetModeChanging = false
    }

    /** Leaves the map the space above the sheet. */
    fun setMapPadding(sheet: MaterialCardView, animate: Boolean) {
        val covered = (binding.coordinator.height - sheet.top).coerceAtLeast(0)
        mapViewModel.setMapPadding(animate, 0, binding.searchBar.bottom, 0, covered)
    }

    /** Rounded top corners while the sheet floats, square when it fills the screen. */
    fun setRadius(sheet: MaterialCardView, cornered: Boolean) {
        sheet.radius = if (cornered) resources.getDimension(R.dimen.home_card_radius) else 0f
    }

    /** Keeps a floating button just above the sheet's top edge. */
    fun anchorFabToBottomSheet(fab: View, sheet: View) {
        fab.y = sheet.top - fab.height - resources.getDimension(R.dimen.home_fab_margin)
    }

    /** Keeps a view just above the sheet's top edge, without margin. */
    fun anchorViewToBottomSheet(view: View, sheet: View) {
        view.y = (sheet.top - view.height).toFloat()
    }

    fun setSearchBarBackgroundColor(expanded: Boolean) {
        binding.searchBar.setCardBackgroundColor(
            ContextCompat.getColor(requireContext(), if (expanded) R.color.home_search_background_expanded else R.color.home_search_background)
        )
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        mapViewModel.resume()
    }

    override fun onPause() {
        mapViewModel.setCameraMapToLastPosition()
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        searchDelegate = null
        binding.aroundMeRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /** The name of the [ProximityFilters.Category] that the screen opens filtered to. */
        const val ARG_CATEGORY = "HomeFragment.category"

        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
