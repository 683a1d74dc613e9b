/*
 * Shows a transition screen whose header, title and subtitle come from string resources, and whose
 * button opens an external ticketing address in another app. The address comes from the
 * Koin-injected ExternalTicketingViewModel. The button gets a click handler only when that address
 * is non-empty and passes URLUtil.isValidUrl; otherwise it is disabled.
 */
package com.calberio.mticket.externalticketing.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import com.calberio.android.mticket.external.R
import com.calberio.android.mticket.external.databinding.ExternalTicketingFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExternalTicketingFragment : NavigationFragment() {

    private val viewModel: ExternalTicketingViewModel by viewModel()
    private lateinit var binding: ExternalTicketingFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = com.calberio.android.mticket.external.databinding.ExternalTicketingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText(binding.header, R.string.mTicket_external_transition_header_title)
        bindText(binding.title, R.string.mTicket_external_transition_title)
        bindText(binding.subtitle, R.string.mTicket_external_transition_subtitle)
        binding.button.setText(R.string.mTicket_external_transition_buy_button)
        // The address is read once per view creation, so a changed server setting takes effect
        // only when the view is rebuilt.
        val url: String = viewModel.getExternalUrl()
        if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
            try {
                val fullUrl = Uri.parse(url)
                binding.button.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, fullUrl))
                }
            } catch (e: Exception) {
                // If parsing throws, no listener is attached and the button stays disabled.
                binding.button.isEnabled = false
            }
        } else {
            binding.button.isEnabled = false
        }
    }

    /**
     * Hides the view when the string is blank, so a resource set to "" or only spaces removes its
     * row instead of leaving an empty gap.
     */
    private fun bindText(textView: TextView, resource: Int) {
        getString(resource).let {
            with(textView) {
                visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
                text = it
            }
        }
    }
}
