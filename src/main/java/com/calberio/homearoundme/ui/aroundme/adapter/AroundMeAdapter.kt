/*
 * Builds the around-me list adapter. Lists of ListItem are diffed off the main thread with
 * ListItemDiffCallback, and each row is bound by the delegate whose item class it is an instance
 * of. Every place kind shares placeRow and differs only by its inflater and reified type, while
 * the ride-sharing ad binds through RideSharingAdBinder. All delegates pass the tapped item to the
 * single onItemClicked given to aroundMeAdapter.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem

/** Rows are compared as they tell: same place, then same content. */
internal object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    /**
     * True makes DiffUtil treat the row as the same one, moved or updated, rather than removed and
     * inserted. Contents are compared only for such pairs.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isTheSameAs(newItem)

    /**
     * The lint DiffUtilEquals check is suppressed here, and the content comparison is left to
     * hasTheSameContentAs.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.hasTheSameContentAs(newItem)
}

/**
 * A place's row in the layout of its kind: its name, then its kind, operator and distance as its
 * detail header tells them. A tap gives the place to [onItemClicked].
 */
private inline fun <reified I : ProximityItem, V : ViewBinding> placeRow(
    noinline inflate: (LayoutInflater, ViewGroup) -> V,
    noinline onItemClicked: (ProximityItem) -> Unit
) = adapterDelegateViewBinding<I, ListItem, V>(inflate) {
    // Set once per holder, but item is read at tap time, so a recycled row reports the place it
    // shows now.
    itemView.setOnClickListener { onItemClicked(item) }
    // Runs on every bind and ignores payloads, so a partial update rewrites both texts.
    bind {
        val info = item.detailInfo
        val resources = itemView.resources
        // Views are looked up by id, not through the binding, so every layout given to placeRow
        // must hold TextViews with ids title and description.
        itemView.findViewById<TextView>(R.id.title).text = info.name
        // Null parts are dropped before joining. A place without a subtitle reads "title ·
        // distance", and a ZoneItem with a subtitle reads "title · subtitle".
        itemView.findViewById<TextView>(R.id.description).text = listOfNotNull(
            // An area has no distance: it is where the user is.
            info.title.get(resources), info.subtitle?.get(resources), resources.getString(R.string.distance_metres, info.distance).takeIf { item !is ZoneItem }
        ).joinToString(" · ")
    }
}

/**
 * The around-me list: one row per place, in the layout of its kind; a ride-sharing ad shows its
 * driver's photo. A tap on a row gives its place to [onItemClicked].
 */
fun aroundMeAdapter(onItemClicked: (ProximityItem) -> Unit) = AsyncListDifferDelegationAdapter(
    ListItemDiffCallback,
    placeRow<CarSharingStation, _>(CarSharingDelegateV2, onItemClicked),
    placeRow<KickScooterStation, _>(KickscooterStationDelegate, onItemClicked),
    placeRow<Park, _>(ParkDelegate, onItemClicked),
    placeRow<ChargingStation, _>(ChargingStationDelegate, onItemClicked),
    placeRow<FreeFloatingVehicle, _>(FreeFloatingDelegate, onItemClicked),
    placeRow<ClusteredLineStopPoint, _>(LineStopPointDelegate, onItemClicked),
    placeRow<PointOfSale, _>(PointOfSaleDelegate, onItemClicked),
    placeRow<PointOfInterest, _>(PointOfInterestDelegate, onItemClicked),
    placeRow<StopArea, _>(StopAreaDelegate, onItemClicked),
    placeRow<StopPoint, _>(StopPointDelegate, onItemClicked),
    placeRow<BikeSharingStation, _>(BikeSharingDelegate, onItemClicked),
    placeRow<BikePark, _>(BikeDelegate, onItemClicked),
    placeRow<BikeRentalAgency, _>(BikeRentalAgencyDelegate, onItemClicked),
    placeRow<SecureBikePark, _>(SecureBikeParkDelegate, onItemClicked),
    placeRow<ParkAndRide, _>(ParkAndRideDelegate, onItemClicked),
    placeRow<RideSharingPark, _>(RideSharingParkDelegate, onItemClicked),
    placeRow<RideSharingStation, _>(RideSharingStationDelegate, onItemClicked),
    placeRow<DisruptionPlace, _>(DisruptionPlaceDelegate, onItemClicked),
    adapterDelegateViewBinding<RideSharingAd, ListItem, _>(RideSharingAdDelegate) {
        // Ads reach the same onItemClicked as places, and the caller tells them apart by type.
        itemView.setOnClickListener { onItemClicked(item) }
        // One binder is made per created holder, and it reads the holder's current item on each
        // bind.
        bind(RideSharingAdBinder(this))
    }
)
