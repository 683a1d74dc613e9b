/*
 * Delegate that creates and fills the rows for EventModel entries of TYPE_EVENT, leaving other row
 * types to other delegates. onCreateViewHolder inflates event_item_view and caches its child views
 * in an EventViewHolder; onBindViewHolder binds the model and attaches the shared click listener.
 * Images load through Coil or Glide depending on the pref_enable_coil feature flag. Because
 * holders are recycled, bind also resets the image and the community views that a previous event
 * may have filled.
 */
package com.calberio.ridesharing.legacy.events;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.ridesharing.legacy.R;
import com.is.android.domain.network.location.event.Event;

import java.util.List;

public class EventBaseAdapter extends AdapterDelegate<List<EventModel>> {

    private LayoutInflater inflater;
    private final View.OnClickListener onEventClick;

    EventBaseAdapter(Activity activity, View.OnClickListener onEventClick) {
        // The inflater is taken once from the activity and reused for every row.
        inflater = activity.getLayoutInflater();
        this.onEventClick = onEventClick;
    }

    @Override
    public boolean isForViewType(List<EventModel> items, int position) {
        // Only TYPE_EVENT rows are claimed, so loading rows never reach this delegate's bind.
        return items.get(position).getType() == EventModel.TYPE_EVENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new EventViewHolder(inflater.inflate(R.layout.event_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<EventModel> items, int position,
                                 @NonNull RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // The cast relies on the delegates manager handing this delegate only holders it created
        // in onCreateViewHolder.
        EventViewHolder holder = (EventViewHolder) viewHolder;
        EventModel eventModel = items.get(position);
        // A null model binds nothing and leaves the recycled holder showing its previous row.
        if (eventModel != null) {
            holder.bind(eventModel);
            if (onEventClick != null) {
                // One listener is shared by every row and receives the clicked itemView, so it
                // must work out which row was clicked itself.
                holder.itemView.setOnClickListener(onEventClick);
            }
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView description;
        TextView date;
        View communityDivider;
        TextView communityName;

        /**
         * Child views are looked up once per holder instead of on each bind.
         */
        EventViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.event_picture);
            this.name = itemView.findViewById(R.id.event_name);
            this.description = itemView.findViewById(R.id.event_description);
            this.date = itemView.findViewById(R.id.event_date);
            this.communityDivider = itemView.findViewById(R.id.community_divider);
            this.communityName = itemView.findViewById(R.id.community_name);
        }

        protected void bind(EventModel eventModel) {
            Event event = eventModel.getEvent();
            // A model without an event returns early, leaving the holder's earlier text and image
            // in place.
            if (event == null) {
                return;
            }

            if (!TextUtils.isEmpty(event.getImageUrl())) {
                // The flag is read on each bind, so the image library is chosen per row.
                if (FeatureHelperKt.hasFeature(imageView.getContext(), R.bool.pref_enable_coil)) {
                    ImageRequest imageRequest = new ImageRequest.Builder(imageView.getContext())
                            .data(event.getImageUrl())
                            .target(imageView)
                            .build();
                    Coil.enqueue(imageRequest);
                } else {
                    Glide.with(itemView.getContext())
                            .load(event.getImageUrl())
                            .into(imageView);
                }
            } else {
                // No image: cancel a load still running for the row's previous event, then clear
                // any previous image.
                if (FeatureHelperKt.hasFeature(imageView.getContext(), R.bool.pref_enable_coil)) {
                    CoilUtils.clear(imageView);
                } else {
                    Glide.with(itemView.getContext()).clear(imageView);
                }
                // Resource id 0 sets no drawable, blanking the view.
                imageView.setImageResource(0);
            }
            name.setText(event.getName());
            description.setText(event.getDescription());
            date.setText(eventModel.getDateFormatToDisplay());
            // Any non-null name shows the divider, even an empty one. Both views are set to GONE
            // otherwise, so a recycled row doesn't keep another event's community.
            if (eventModel.getCommunityName() != null) {
                communityDivider.setVisibility(View.VISIBLE);
                communityName.setVisibility(View.VISIBLE);
                communityName.setText(eventModel.getCommunityName());
            } else {
                communityDivider.setVisibility(View.GONE);
                communityName.setVisibility(View.GONE);
            }
        }
    }
}
