/*
 * Displays one ride-sharing ad, either parsed from its arguments or looked up through
 * instantService.getAds and shown once the reply holds an ad with the requested id. show fills the
 * ad card through AdAdapter, then offers the reply button on another user's ad and the edit button
 * on the logged-in user's own. Editing starts EditAdActivity for a result, and on RESULT_OK the ad
 * is fetched again by id and shown anew. The binding lives only from onCreateView to
 * onDestroyView, and show does nothing outside that span.
 */
package com.calberio.ridesharing.legacy.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.log.Timber
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.edit.EditAdActivity
import com.calberio.ridesharing.legacy.databinding.AdDetailFragmentBinding
import com.`is`.android.Contents
import com.`is`.android.components.mapper.JsonMapper
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One ad in full: its card, and for another user's driver ad the button that answers it.
 * The ad is given whole (as JSON) or by its id, then fetched.
 */
class AdDetailFragment : NavigationFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so late network callbacks find null and
     * show returns early.
     */
    private var binding: AdDetailFragmentBinding? = null
    /**
     * The last ad shown; onActivityResult needs its id to refetch after an edit.
     */
    private var ad: RideSharingAd? = null

    /**
     * Requires ARG_CONTEXT to hold the name of a RideSharingAd.Context constant: a missing
     * argument fails the !! and an unknown name makes valueOf throw.
     */
    private val adContext: RideSharingAd.Context
        get() = RideSharingAd.Context.valueOf(requireArguments().getString(ARG_CONTEXT)!!)

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions.Builder()
        .setTitle(getString(R.string.details))
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AdDetailFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // Hidden until show knows whose ad it is, so it stays off while the ad is being fetched.
        binding.replyButton.visibility = View.GONE
        val json = requireArguments().getString(ARG_AD)
        if (json != null) {
            show(JsonMapper.mapper().readValue(json, RideSharingAd::class.java))
        } else {
            // A missing ARG_AD_ID becomes an empty string, and the request is still sent.
            fetch(requireArguments().getString(ARG_AD_ID).orEmpty())
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun fetch(adId: String) {
        val userManager = Contents.get().userManager
        // When no user is logged in, 0 is sent as the user id.
        val userId = if (userManager.userLogged()) userManager.user.id else 0L
        Contents.get().instantService.getAds(adId, userId, Tools.positionForWs()).enqueue(object : Callback<RideSharingAds> {
            override fun onResponse(call: Call<RideSharingAds>, response: Response<RideSharingAds>) {
                // The reply may hold several ads, and only one whose id equals adId is shown; no
                // body, no list or no match all end in the generic error toast.
                val found = response.body()?.ridesharingads?.firstOrNull { it.id == adId }
                // context?.let skips the toast once the fragment is detached; show itself returns
                // early when the view is gone.
                if (found != null) show(found) else context?.let { Tools.toast(it, getString(R.string.error_generic)) }
            }

            override fun onFailure(call: Call<RideSharingAds>, t: Throwable) {
                Timber.w(t)
                context?.let { Tools.toast(it, getString(R.string.error_generic)) }
            }
        })
    }

    private fun show(ad: RideSharingAd) {
        val binding = binding ?: return
        this.ad = ad
        val adapter = AdAdapter(requireActivity(), adContext)
        adapter.fillRideSharingAd(binding.infoAd.root, ad)
        // Only another user's ad can be answered.
        val me = Contents.get().userManager.user
        // False when no one is logged in or the ad has no user, so such ads show the reply button
        // and hide the edit button.
        val mine = me != null && ad.user != null && ad.user.id == me.id
        binding.replyButton.visibility = if (mine) View.GONE else View.VISIBLE
        binding.replyButton.setOnClickListener { adapter.confirmContact(requireActivity(), ad, ad.from, ad.to) }
        // The author edits their own ad instead.
        binding.editStepButton.visibility = if (mine) View.VISIBLE else View.GONE
        binding.editStepButton.setOnClickListener {
            // The ad goes to EditAdActivity as an extra, and REQUEST_EDIT lets onActivityResult
            // recognise the result.
            startActivityForResult(Intent(requireContext(), EditAdActivity::class.java).putExtra(EditAdActivity.INTENT_AD, ad), REQUEST_EDIT)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val adId = ad?.id
        // Refetches only after a successful edit of an ad already shown; a cancelled edit leaves
        // the screen as it is.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && adId != null) fetch(adId)
    }

    companion object {
        private const val ARG_AD = "intent_ad"
        private const val ARG_AD_ID = "intent_ad_id"
        private const val ARG_CONTEXT = "intent_ad_context"
        private const val REQUEST_EDIT = 1

        /** The detail of [ad], one of the list [ads] shown in [activity]. */
        fun newInstance(activity: MainCalbeRio, context: RideSharingAd.Context, ads: List<RideSharingAd>, ad: RideSharingAd): Fragment =
            AdDetailFragment().apply {
                // The ad travels as a JSON string, and onCreateView parses it back with the same
                // JsonMapper, so both sides share one format.
                arguments = bundleOf(ARG_AD to JsonMapper.mapper().writeValueAsString(ad), ARG_CONTEXT to context.name)
            }

        /** The detail of the ad [adId], fetched from the server. */
        fun newInstance(context: RideSharingAd.Context, adId: String?): Fragment =
            AdDetailFragment().apply {
                arguments = bundleOf(ARG_AD_ID to adId, ARG_CONTEXT to context.name)
            }
    }
}
