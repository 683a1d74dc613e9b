package com.calberio.homearoundme.ui.aroundme.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemFreeFloatingBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfInterestBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemStopPointBinding

/** Rows are compared as they tell: same place, then same content. */
internal object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isTheSameAs(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.hasTheSameContentAs(newItem)
}

/**
 * The around-me list: one row per place with its name, in the layout of its kind. A tap on a row
 * gives its place to [onItemClicked].
 */
fun aroundMeAdapter(onItemClicked: (ProximityItem) -> Unit) = AsyncListDifferDelegationAdapter(
    ListItemDiffCallback,
    adapterDelegateViewBinding<CarSharingStation, ListItem, AroundMeBottomSheetItemCarSharingStationBinding>(CarSharingDelegateV2) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<KickScooterStation, ListItem, AroundMeBottomSheetItemKickscooterStationBinding>(KickscooterStationDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<Park, ListItem, AroundMeBottomSheetItemParkBinding>(ParkDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<ChargingStation, ListItem, AroundMeBottomSheetItemChargingStationBinding>(ChargingStationDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<FreeFloatingVehicle, ListItem, AroundMeBottomSheetItemFreeFloatingBinding>(FreeFloatingDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<ClusteredLineStopPoint, ListItem, AroundMeBottomSheetItemLineStopPointBinding>(LineStopPointDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<PointOfSale, ListItem, AroundMeBottomSheetItemPointOfSaleBinding>(PointOfSaleDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<PointOfInterest, ListItem, AroundMeBottomSheetItemPointOfInterestBinding>(PointOfInterestDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<StopArea, ListItem, AroundMeBottomSheetItemLineStopAreaBinding>(StopAreaDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<StopPoint, ListItem, AroundMeBottomSheetItemStopPointBinding>(StopPointDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    },
    adapterDelegateViewBinding<BikeSharingStation, ListItem, AroundMeBottomSheetItemBikeSharingStationBinding>(BikeSharingDelegate) {
        itemView.setOnClickListener { onItemClicked(item) }
        bind { binding.title.text = item.name }
    }
)
