/*
 * Shows one MaaS booking. The title is set at once from the booking id in the arguments. The
 * booking is then fetched, and either its brand, vehicle and status or the error's message fill
 * the details text. The argument keys are the ones in the companion object, which the repository's
 * navigation writes.
 */
package com.calberio.core.feature.maas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calberio.core.R
import com.calberio.core.utilities.result.Result
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Shows one booking of a provider's vehicle, as the MaaS backend holds it. */
class MaasBookingFragment : NavigationFragment() {

    private val maasRepository: MaasRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.maas_booking_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.maas_booking_title)!!
        val details = view.findViewById<TextView>(R.id.maas_booking_details)!!
        // A missing id becomes the empty string, and the fetch below still runs with it.
        val bookingId = requireArguments().getString(BOOKING_ID).orEmpty()
        title.text = getString(R.string.maas_booking_title, bookingId)
        // The view's lifecycle scope cancels the fetch when the view is destroyed, so a late
        // result is never written into a discarded TextView.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val booking = maasRepository.getBooking(bookingId)) {
                is Result.Success -> details.text = getString(
                    R.string.maas_booking_details,
                    booking.data.brandId.orEmpty(),
                    booking.data.vehicleId.orEmpty(),
                    booking.data.status
                )
                is Result.Error -> details.text = booking.localizedMessage
            }
        }
    }

    companion object {
        const val BOOKING_ID = "maas_booking_id"
        const val BRAND_ID = "maas_brand_id"
    }
}
