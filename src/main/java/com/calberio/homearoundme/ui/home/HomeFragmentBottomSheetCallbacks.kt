/*
 * Three extension functions on HomeFragment each build a bottom-sheet callback, one for each of
 * the home, around-me and detail sheets. The home and around-me callbacks turn the slide offset
 * into UI changes at fixed thresholds (0.5, 0.6, 0.75, 0.85): list padding, corner radius, drag
 * indicator, search bar expansion and colours, and map padding. The detail callback reads settled
 * states and a slide ratio it computes from the sheet's top. Boolean fields in each object act as
 * hysteresis, so each change runs once per threshold crossing instead of on every slide event. The
 * fragment's bottomSheetInitFromResume flag forces the expanded look on a slide event and is
 * cleared once that branch runs or the offset falls below 0.85.
 */
package com.calberio.homearoundme.ui.home

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode.AROUND_ME
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode.AROUND_ME_DETAIL
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode.START
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.invisible
import com.`is`.android.sharedextensions.visible
import com.`is`.android.sharedextensions.visibleOrGone

/**
 * State lives in the returned object, so each call starts with lastSlideOffset null and every flag
 * at its initial value.
 */
fun HomeFragment.homeCallback() = object : AnchorBottomSheetBehavior.BottomSheetCallback() {
    // Null until the first slide event, which only records the offset and skips the direction and
    // padding work.
    private var lastSlideOffset: Float? = null
    private val TOP = 1
    private val BOTTOM = -1
    // Becomes TOP while the offset grows and BOTTOM while it shrinks, and stays 0 until a second,
    // different offset arrives.
    private var scrollDirection = 0
    // True once the collapsed search colours are applied, which lets the expanded colours apply at
    // 0.85. Between 0.75 and 0.85 nothing toggles, so a drag from 0.7 to 0.8 changes nothing, 0.86
    // expands, and a drop back to 0.8 keeps that state until the offset is below 0.75.
    private var sheetCanBeExpanded = false
    private var cardCornered = false
    // translationYBy is relative, so hide and show must alternate for the list to return to its
    // start; this flag enforces that.
    private var areNotificationsShown = true
    private val MOVE_DISRUPTIONS_BY = 100f

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Ignore events while the fragment has no view.
        if (view == null) return
        if (newState == AnchorBottomSheetBehavior.STATE_ANCHORED) {
            // Each settle at the anchored position resets the list to its first item.
            homeRecyclerView?.scrollToPosition(0)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (view == null) return
        // A local copy lets the null check smart-cast, which the mutable property itself cannot.
        val lastSlideOffset = lastSlideOffset
        if (lastSlideOffset == null) {
            this.lastSlideOffset = slideOffset
        } else {
            // A repeated offset returns before everything below, including the button and radius
            // updates.
            if (slideOffset == lastSlideOffset) return
            // The elvis fallback only satisfies the compiler, since the property is non-null in
            // this branch.
            if (slideOffset > this.lastSlideOffset ?: 0f) {
                scrollDirection = TOP
            } else if (slideOffset < this.lastSlideOffset ?: 0f) {
                scrollDirection = BOTTOM
            }
            this.lastSlideOffset = slideOffset
            if (slideOffset > 0.5) {
                // we set the padding to ensure the recyclerview will go to the end of the screen
                val recyclerPaddingTop = recyclerPaddingDefault + botPaddingHeight
                // when the slide is bigger that 0.5 we display the bottom recyclerview padding
                homeRecyclerView?.setPadding(
                    0,
                    0,
                    0,
                    recyclerPaddingTop
                )

                // when slide is almost full screen we want to bring the Recyclerview on top.
                if (slideOffset < 1f && scrollDirection == TOP) {
                    // Every upward slide event between 0.5 and 1 jumps the list back to position
                    // 0.
                    homeRecyclerView?.scrollToPosition(0)
                }
            }

        }
        // Only while the sheet's top is lower than bottomSheetOffset does the map padding follow
        // it, without animation.
        if (bottomSheet.top > bottomSheetOffset && viewModel.currentMode == START) {
            setMapPadding(bottomSheet as MaterialCardView, false)
        }
        if (viewModel.currentMode == START) {
            // The button shows only when the view model offers fab options. Both buttons are
            // re-anchored to the sheet edge on each slide event.
            binding.floatingActionButton.visibleOrGone(viewModel.getFabOptions() != null, true)
            anchorFabToBottomSheet(binding.floatingActionButton, binding.homeBottomSheet)

            binding.topRightHomeButton.visibility = if (homeButton != null) VISIBLE else GONE
            anchorFabToBottomSheet(binding.topRightHomeButton, binding.homeBottomSheet)
        } else {
            binding.topRightHomeButton.visibility = GONE
            binding.floatingActionButton.visibleOrGone(false, true)
        }
        // Once the offset is below 0.85, the forced branches below no longer apply.
        if (slideOffset < 0.85) bottomSheetInitFromResume = false
        // Corners switch at 0.6 in both directions. For example, moving from 0.55 to 0.65 squares
        // the corners, hides the indicator and expands the search bar.
        if ((slideOffset >= 0.6 && cardCornered) || bottomSheetInitFromResume) {
            cardCornered = false
            setRadius(bottomSheet as MaterialCardView, cardCornered)
            binding.homeIndicator.invisible(true)
            searchDelegate?.expandSearch()
        } else if (slideOffset < 0.6f && !cardCornered) {
            cardCornered = true
            setRadius(bottomSheet as MaterialCardView, cardCornered)
            binding.homeIndicator.visible(true)
            searchDelegate?.retractInHomeMode(binding.homeDisruptionNotificationRecycler)
        }


        if ((slideOffset >= 0.85 && sheetCanBeExpanded) || bottomSheetInitFromResume) {
            searchDelegate?.setSearchBarStateBackgroundColors(true)
            if (!bottomSheetInitFromResume) setSearchBarBackgroundColor(true)
            // The forced look applies to this one event only.
            bottomSheetInitFromResume = false
            sheetCanBeExpanded = false
        } else if (slideOffset < 0.75f && !sheetCanBeExpanded) {
            sheetCanBeExpanded = true
            searchDelegate?.setSearchBarStateBackgroundColors(false)
            setSearchBarBackgroundColor(false)
        }
        // Runs on every slide event that is not a repeat.
        hideNotificationsWhenScrolledUpEnough(slideOffset)
    }

    private fun hideNotificationsWhenScrolledUpEnough(slideOffset: Float) {
        // Above 0.75 the notification list slides up by MOVE_DISRUPTIONS_BY and fades out. At or
        // below 0.75 it slides back and fades in.
        if (slideOffset > 0.75 && areNotificationsShown) {
            binding.homeDisruptionNotificationRecycler.animate().translationYBy(-MOVE_DISRUPTIONS_BY).alpha(0f).start()
            areNotificationsShown = false
        } else if (slideOffset <= 0.75 && !areNotificationsShown) {
            binding.homeDisruptionNotificationRecycler.animate().translationYBy(MOVE_DISRUPTIONS_BY).alpha(1f).start()
            areNotificationsShown = true
        }
    }

}

/**
 * Mirrors homeCallback for the around-me sheet, but it grows top padding instead of bottom padding
 * and expands the search bar at 0.85 instead of 0.6.
 */
fun HomeFragment.aroundMeCallback() = object : AnchorBottomSheetBehavior.BottomSheetCallback() {
    private val TOP = 1
    private val BOTTOM = -1
    private var lastSlideOffset: Float? = null
    private var scrollDirection = 0
    private var sheetCanBeExpanded = false
    private var cardCornered = false
    // Read once on first use, so later changes in root height are ignored, and it is 0 if
    // searchDelegate was null at that moment.
    private val topPadding: Int by lazy {
        searchDelegate?.getRootHeight() ?: 0
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Timber.d("aroundMeCallback : newState : $newState")
        if (view == null) return
        if (newState == AnchorBottomSheetBehavior.STATE_ANCHORED) {
            aroundMeRecyclerView?.scrollToPosition(0)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (view == null) return
        val lastSlideOffset = lastSlideOffset
        if (lastSlideOffset == null) {
            this.lastSlideOffset = slideOffset
        } else {
            if (slideOffset == lastSlideOffset) return
            if (slideOffset > this.lastSlideOffset ?: 0f) {
                scrollDirection = TOP
            } else if (slideOffset < this.lastSlideOffset ?: 0f) {
                scrollDirection = BOTTOM
            }
            this.lastSlideOffset = slideOffset
            if (slideOffset > 0.5) {
                // Maps offsets from 0.5 to 1 onto 0 to 1. At 0.75 the ratio is 0.5, so the top
                // padding is half of topPadding.
                val ratio = (slideOffset - 0.5) * 2
                aroundMeRecyclerView?.setPadding(
                    0,
                    (topPadding * ratio).toInt(),
                    0,
                    recyclerPaddingDefault
                )

                // when slide is almost full screen we want to bring the Recyclerview on top.
                if (slideOffset < 1f && scrollDirection == TOP) {
                    aroundMeRecyclerView?.scrollToPosition(0)
                }
            }

        }
        // Map padding follows the sheet in both around-me modes and animates unless a mode change
        // is under way.
        if (bottomSheet.top > bottomSheetOffset && (viewModel.currentMode == AROUND_ME ||
                    viewModel.currentMode == AROUND_ME_DETAIL)
        ) {
            val shouldAnimateMapPadding = !bottomSheetModeChanging
            setMapPadding(bottomSheet as MaterialCardView, shouldAnimateMapPadding)
        }

        // Below 0.85 the warning card tracks the sheet edge on each slide event.
        if (slideOffset < 0.85) {
            bottomSheetInitFromResume = false
            anchorViewToBottomSheet(
                binding.warningCardView,
                binding.aroundMeBottomSheet
            )
        }
        if ((slideOffset >= 0.6 && cardCornered) || bottomSheetInitFromResume) {
            cardCornered = false
            setRadius(bottomSheet as MaterialCardView, cardCornered)
            binding.aroundMeIndicator.invisible(true)
        } else if (slideOffset < 0.6f && !cardCornered) {
            cardCornered = true
            setRadius(bottomSheet as MaterialCardView, cardCornered)
            binding.aroundMeIndicator.visible(true)
        }


        if ((slideOffset >= 0.85 && sheetCanBeExpanded) || bottomSheetInitFromResume) {
            searchDelegate?.expandSearch()
            searchDelegate?.setSearchBarStateBackgroundColors(true)
            if (!bottomSheetInitFromResume) setSearchBarBackgroundColor(true)
            bottomSheetInitFromResume = false
            sheetCanBeExpanded = false
        } else if (slideOffset < 0.75f && !sheetCanBeExpanded) {
            sheetCanBeExpanded = true
            // Below 0.75 the search bar retracts and the collapsed colours return.
            searchDelegate?.retractInAroundMeMode(binding.homeDisruptionNotificationRecycler)
            searchDelegate?.setSearchBarStateBackgroundColors(false)
            setSearchBarBackgroundColor(false)
        }
    }
}

/**
 * Uses the standard BottomSheetBehavior. Radius and indicator follow settled states rather than
 * slide thresholds, and sheetCanBeExpanded starts true, so the first pass over 0.85 expands the
 * search bar.
 */
fun HomeFragment.detailCallback() = object : BottomSheetBehavior.BottomSheetCallback() {
    private var sheetCanBeExpanded = true
    private var cardCornered = false

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (view == null) return

        // Other states, such as dragging or settling, leave the card unchanged.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                cardCornered = false
                setRadius(bottomSheet as MaterialCardView, cardCornered)
                binding.detailIndicator.invisible(true)
            }
            // Collapsed and half-expanded both reset map padding, re-anchor the primary action
            // button, round the corners and show the indicator.
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                setMapPadding(bottomSheet as MaterialCardView, false)
                anchorViewToBottomSheet(
                    binding.detailPrimaryActionButton,
                    binding.detailBottomSheet
                )

                cardCornered = true
                setRadius(bottomSheet, cardCornered)
                binding.detailIndicator.visible(true)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (view == null) return
        // The ratio comes from the sheet's top within the coordinator, not from slideOffset. A top
        // of 300 in a coordinator 1000 high gives 0.7.
        val slide = 1 - bottomSheet.top / binding.coordinator.height.toFloat()
        // Map padding updates only in AROUND_ME_DETAIL and below half height.
        if (slide < 0.5f && viewModel.currentMode == AROUND_ME_DETAIL)
            setMapPadding(bottomSheet as MaterialCardView, false)
        if (slide < 0.85) {
            bottomSheetInitFromResume = false
            anchorViewToBottomSheet(
                binding.detailPrimaryActionButton,
                binding.detailBottomSheet
            )
        }
        // Unlike the other callbacks, this one leaves the search bar state colours alone.
        if ((slide >= 0.85 && sheetCanBeExpanded) || bottomSheetInitFromResume) {
            searchDelegate?.expandSearch()
            if (!bottomSheetInitFromResume) setSearchBarBackgroundColor(true)
            bottomSheetInitFromResume = false
            sheetCanBeExpanded = false
        } else if (slide < 0.75f && !sheetCanBeExpanded) {
            sheetCanBeExpanded = true
            searchDelegate?.retractInAroundMeMode(binding.homeDisruptionNotificationRecycler)
            setSearchBarBackgroundColor(false)
        }
    }

}
