/*
 * Shows one launch news item full-screen and dismisses it by popping the navigation stack. Each
 * item emitted by the view model's singleNews is handed to LaunchNewsManager.insert, then bound to
 * the screen. Binding shows the more-info button only when the item has a link URL, loads the
 * picture with Coil or Glide depending on a feature flag, and schedules an automatic close. One
 * runnable is shared by the timer, by rescheduling and by onDestroy, so any pending close can be
 * cancelled before the screen goes away.
 */
package com.`is`.android.views.launchnews

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.bumptech.glide.Glide
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.hasFeature
import com.`is`.android.R
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.databinding.LaunchNewsFragmentBinding
import com.`is`.android.sharedextensions.visibleOrGone
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class LaunchNewsFragment: CoreFragment<LaunchNewsFragmentBinding, LaunchNewsViewModel>() {

    override val viewModel: LaunchNewsViewModel by viewModel()

    /**
     * Replaced on each emission; the previous one has its pending close removed first.
     */
    private var handler: Handler? = null

    /**
     * Kept as a field so the exact same instance can be passed to removeCallbacks later.
     */
    private val runnable = Runnable { close() }

    override fun hasToolbar(): ToolbarOptions? {
        return ToolbarOptions(hasElevation = true)
    }

    override fun transactionOptions(): FragNavTransactionOptions? {
        // Enter animations are 0; slide_down plays both when this screen exits and when it is
        // popped.
        return FragNavTransactionOptions.Builder()
            .customAnimations(0, R.anim.slide_down, 0, R.anim.slide_down)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LaunchNewsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun LaunchNewsViewModel.registerUI() {
        // Every emission rebinds the listeners, the picture and the timer, so a newer item
        // replaces the previous one's timeout.
        singleNews.observe(viewLifecycleOwner) { launchNews ->
            LaunchNewsManager.insert(launchNews)

            binding.moreInfoButton.visibleOrGone(!launchNews.moreInfoLink?.url.isNullOrEmpty())

            binding.closeButton.setOnClickListener {
                close()
            }
            binding.moreInfoButton.setOnClickListener {
                onMoreInfoClicked(launchNews)
            }

            if (binding.root.context.hasFeature(R.bool.pref_enable_coil)){
                binding.imgAds.load(launchNews.picture)
            } else {
                Glide.with(requireContext()).load(launchNews.picture).into(binding.imgAds)
            }

            // Closes the news automatically once its display time (in seconds) has elapsed
            handler?.removeCallbacks(runnable)
            handler = Handler(Looper.getMainLooper()).apply {
                // displayTime is in seconds, so a value of 5 schedules the close after 5000 ms on
                // the main thread.
                postDelayed(runnable, launchNews.displayTime * 1000L)
            }
        }
    }

    override fun onDestroy() {
        // Cancels a close still pending so the timer cannot pop navigation after this fragment is
        // destroyed.
        handler?.removeCallbacks(runnable)
        super.onDestroy()
    }

    private fun close(){
        findNavController().popBack()
    }

    private fun onMoreInfoClicked(launchNews: LaunchNews){
        val intent = Intent(context, BaseContentWebViewActivity::class.java).apply {
            putExtra("INTENT_HTML", launchNews.moreInfoLink?.url)
            putExtra("OPEN_EXTERNAL", false)
        }
        // The web view is started before this screen is popped, so the user returns past the news
        // item when leaving the page.
        startActivity(intent)
        close()
    }
}
