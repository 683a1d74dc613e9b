/*
 * Holds and fills the row views of a journey list that mixes three row kinds chosen by viewType: a
 * day header, a month header and a journey row. The constructor looks up only the views of its own
 * kind, so bindItem must only touch those; the other fields stay null. For a journey row bindItem
 * writes the time, places and driver or passenger badge, then fills the requests area either with
 * a multimodal flow layout or with one small avatar per request, colored by request status. A null
 * journey binds a placeholder: a date string from DateTools.getNowDateAsString for a day header,
 * nothing new for a month header, and a no-departure view for a journey row.
 */
package com.is.android.views.userjourneys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.calberio.core.util.FeatureHelperKt;
import com.is.android.R;
import com.is.android.components.layouts.modeline.MultimodalFlowLayout;
import com.is.android.components.layouts.modeline.MultimodalItem;
import com.is.android.components.view.glidetransformation.CircleBorderTransformation;
import com.is.android.components.view.glidetransformation.CircleBorderTransformationKt;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.user.User;
import com.is.android.tools.Tools;
import com.is.android.tools.date.DateTools;
import com.is.android.views.ridesharing.MultimodalFlowLayoutItemFactory;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class UserJourneyViewHolder extends RecyclerView.ViewHolder {

    private TextView hour;
    private TextView origin;
    private TextView destination;
    private ImageView typeUserJourney;
    private TextView typeName;
    private View requests;
    private LinearLayout iconsAreas;
    private MultimodalFlowLayout multimodalFlowLayout;
    private TextView dayOfMonth;
    private TextView monthText;
    private View userJourney;
    private View noUserJourney;
    /**
     * Fixed at construction and checked again in bindItem to decide which views exist.
     */
    private int viewType;

    public UserJourneyViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;

        // 1: day header, 2: month header, otherwise a journey row
        if (viewType == 1) {
            dayOfMonth = itemView.findViewById(R.id.dayOfMonth);
            // AutofitHelper resizes the header text so it fits its view.
            AutofitHelper.create(dayOfMonth);
        } else if (viewType == 2) {
            monthText = itemView.findViewById(R.id.monthText);
            AutofitHelper.create(monthText);
        } else {
            hour = itemView.findViewById(R.id.hours);
            origin = itemView.findViewById(R.id.from);
            destination = itemView.findViewById(R.id.to);
            typeUserJourney = itemView.findViewById(R.id.type);
            typeName = itemView.findViewById(R.id.typeName);
            requests = itemView.findViewById(R.id.requests_area);
            iconsAreas = itemView.findViewById(R.id.icons_area);
            multimodalFlowLayout = itemView.findViewById(R.id.multimodal_flow_layout);
            userJourney = itemView.findViewById(R.id.userjourney);
            noUserJourney = itemView.findViewById(R.id.no_userjourney);
        }
    }

    public void bindItem(Context context, UserJourney uj) {
        // A null journey is replaced by an empty UserJourney so the date helpers and color lookups
        // below always receive an object.
        @NonNull
        UserJourney userJourney = uj == null ? new UserJourney() : uj;
        // Without a journey the departure string comes from DateTools.getNowDateAsString, so the
        // header text and colors are computed for that date.
        @NonNull
        String departureDateTime = uj == null ? DateTools.getNowDateAsString(userJourney) : uj.getDeparture();
        // Both colors are computed for every row kind, though each kind uses at most one: the hour
        // color for a journey row and the header color for a day header.
        int day_after_color = getHourColorTextView(departureDateTime, userJourney);
        int colorText = getHeaderColorTextView(departureDateTime, userJourney);
        if (viewType == 1) {
            dayOfMonth.setText(DateTools.getReadableDateAsString(context, departureDateTime, userJourney, false));
            dayOfMonth.setTextColor(Tools.color(colorText));
        } else if (viewType == 2) {
            // A month header with no journey keeps whatever text the view already had, which on a
            // recycled holder is the previous item's month.
            if (uj != null) {
                monthText.setText(uj.getMonthText());
            }
        } else {
            if (uj == null) {
                noDepartureToday();
            } else {
                // Both visibilities are set because a recycled holder may still show the
                // no-departure placeholder from an earlier bind.
                this.userJourney.setVisibility(View.VISIBLE);
                this.noUserJourney.setVisibility(View.GONE);

                hour.setText(DateTools.getHours(departureDateTime, userJourney));
                hour.setTextColor(Tools.color(day_after_color));
                origin.setText(uj.getDisplayFrom());
                destination.setText(uj.getDisplayTo());

                int imageId, stringRes;
                // Any type other than "DRIVER" gets the passenger icon and label, while the
                // requests area below is filled only for "DRIVER" or "PASSENGER"; another type
                // leaves that area as the previous bind left it.
                if (uj.getRidesharingtype().equals("DRIVER")) {
                    imageId = R.drawable.ic_driver;
                    stringRes = R.string.ridesharing_driver;
                } else {
                    imageId = R.drawable.ic_passenger;
                    stringRes = R.string.ridesharing_passenger;
                }
                typeName.setText(typeName.getResources().getString(stringRes));
                // The same pref_enable_coil flag used elsewhere picks Coil or Glide to load the
                // drawable resource into the type icon.
                if (FeatureHelperKt.hasFeature(context, R.bool.pref_enable_coil)) {
                    Coil.enqueue(
                        new ImageRequest.Builder(context)
                            .data(imageId)
                            .target(typeUserJourney)
                            .build()
                    );
                } else {
                    Glide.with(context).load(imageId).into(typeUserJourney);
                }

                if (uj.getRidesharingtype().equals("DRIVER")) {
                    requestsAreaDriver(context, uj);
                } else if (uj.getRidesharingtype().equals("PASSENGER")) {
                    requestsAreaPassenger(context, uj);
                }
            }
        }
    }

    /**
     * Used for a journey row bound with a null journey: hides the journey content and shows the
     * no-departure view.
     */
    private void noDepartureToday() {
        userJourney.setVisibility(View.GONE);
        noUserJourney.setVisibility(View.VISIBLE);
    }

    /**
     * A departure before today gives the before color; today gives the normal day color unless the
     * journey is marked grey, in which case it also gives the before color; any later date gives
     * black.
     */
    private int getHourColorTextView(String userJourneyDepartureDate, UserJourney userJourney) {
        if (DateTools.beforeToday(userJourneyDepartureDate, userJourney)) {
            return R.color.journey_hour_day_before;
        } else if (DateTools.isToday(userJourneyDepartureDate, userJourney)) {
            if (userJourney.isJourneyGrey())
                return R.color.journey_hour_day_before;
            return R.color.journey_hour_day;
        }
        return R.color.black;
    }

    /**
     * Same rule as the hour color minus the grey-journey check, used for the day header text.
     */
    private int getHeaderColorTextView(String userJourneyDepartureDate, UserJourney userJourney) {
        if (userJourney == null) {
            userJourney = new UserJourney();
        }
        if (DateTools.beforeToday(userJourneyDepartureDate, userJourney)) {
            return R.color.journey_hour_day_before;
        } else if (DateTools.isToday(userJourneyDepartureDate, userJourney)) {
            return R.color.journey_hour_day;
        }
        return R.color.black;
    }

    /**
     * For a passenger only the alive requests count, while the driver side uses all requests; with
     * none, or without other users, the no-driver placeholder is shown.
     */
    private void requestsAreaPassenger(Context context, UserJourney userJourney) {
        List<Request> acceptedPassengerRequests = userJourney.getAliveRequests();
        if (acceptedPassengerRequests == null || acceptedPassengerRequests.isEmpty() || !userJourney.requestsHaveOtherUsers()) {
            noDriverInRequest();
        } else {
            requests.findViewById(R.id.noPassengerDriverText).setVisibility(View.GONE);
            // Avatars from the previous bind are removed first; without this a recycled holder
            // would keep adding avatars to icons_area.
            iconsAreas.removeAllViews();

            // A multimodal journey shows its legs in the flow layout instead of per-request
            // avatars.
            if (userJourney.isMultimodal()) {
                showMultiModalFlowLayout(userJourney);
            } else {
                showRequests(context, acceptedPassengerRequests);
            }

        }
    }

    private void noDriverInRequest() {
        TextView noUserText = requests.findViewById(R.id.noPassengerDriverText);
        noUserText.setText(requests.getResources().getString(R.string.user_journey_no_driver));
        requests.findViewById(R.id.noPassengerDriverText).setVisibility(View.VISIBLE);
        if (iconsAreas != null) {
            iconsAreas.removeAllViews();
        }
        // The flow layout is hidden too, so neither kind of request display remains beside the
        // placeholder text.
        multimodalFlowLayout.setVisibility(View.GONE);
    }

    private void requestsAreaDriver(Context context, UserJourney userJourney) {
        List<Request> acceptedDriverRequests = userJourney.getRequests();
        if (acceptedDriverRequests == null || acceptedDriverRequests.isEmpty() || !userJourney.requestsHaveOtherUsers()) {
            noPassengerInRequest();
        } else {
            requests.findViewById(R.id.noPassengerDriverText).setVisibility(View.GONE);
            iconsAreas.removeAllViews();

            if (userJourney.isMultimodal()) {
                showMultiModalFlowLayout(userJourney);
            } else {
                showRequests(context, acceptedDriverRequests);
            }
        }
    }

    /**
     * Hides icons_area and clears the flow layout before building it from
     * MultimodalFlowLayoutItemFactory, so items from an earlier bind are not kept.
     */
    private void showMultiModalFlowLayout(UserJourney userJourney) {
        multimodalFlowLayout.setVisibility(View.VISIBLE);
        iconsAreas.setVisibility(View.GONE);
        multimodalFlowLayout.clear();

        multimodalFlowLayout.setVisibility(View.VISIBLE);
        List<MultimodalItem> multimodalItems = new MultimodalFlowLayoutItemFactory().getMultimodalItems(userJourney);
        multimodalFlowLayout.build(multimodalItems);
    }

    /**
     * Inflates one avatar view per request, choosing border color and status icon from the status:
     * green check for accepted, picked-up or completed, orange error icon for pending, red cancel
     * icon for refused or canceled. A request with any other status adds nothing, so the area can
     * end up empty even though the list was not.
     */
    private void showRequests(Context context, List<Request> requests) {
        multimodalFlowLayout.setVisibility(View.GONE);
        iconsAreas.setVisibility(View.VISIBLE);
        int color;
        View requestView;
        CircleBorderTransformation transformation;
        for (Request request : requests) {
            User otherUser = request.getOtherUser();
            switch (request.getStatus()) {
                case "ACCEPTED":
                case "PASSENGER_PICKED_UP":
                case "DRIVER_PICKED_UP":
                case "BOTH_PICKED_UP":
                case "COMPLETED":
                    requestView = LayoutInflater.from(context).inflate(R.layout.userjourney_user_resume_view, null);
                    color = Tools.color(R.color.light_green);
                    transformation = new CircleBorderTransformation(color, 8);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setImageResource(R.drawable.ic_check_circle_black_24dp);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setColorFilter(color);
                    addUserInArea(otherUser, requestView, transformation);
                    break;
                case "PENDING":
                    requestView = LayoutInflater.from(context).inflate(R.layout.userjourney_user_resume_view, null);
                    color = Tools.color(R.color.is_orange);
                    transformation = new CircleBorderTransformation(color, 8);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setImageResource(R.drawable.ic_error_black_24dp);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setColorFilter(color);
                    addUserInArea(otherUser, requestView, transformation);
                    break;
                case "REFUSED":
                case "CANCELED":
                    requestView = LayoutInflater.from(context).inflate(R.layout.userjourney_user_resume_view, null);
                    color = Tools.color(R.color.is_red);
                    transformation = new CircleBorderTransformation(color, 8);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setImageResource(R.drawable.ic_cancel_black_24dp);
                    ((ImageView) requestView.findViewById(R.id.status_icon)).setColorFilter(color);
                    addUserInArea(otherUser, requestView, transformation);
                    break;
            }
        }
    }

    /**
     * Loads the user's image into the avatar with the given border, falling back to the grey
     * default user drawable if loading fails, then adds the avatar to icons_area with side
     * margins. Under Coil the Glide transformation is converted with toCoil, so both loaders
     * receive the same color and width.
     */
    private void addUserInArea(User user, View requestView, CircleBorderTransformation transformation) {
        if (FeatureHelperKt.hasFeature(requestView.getContext(), R.bool.pref_enable_coil)) {
            Coil.enqueue(
                new ImageRequest.Builder(requestView.getContext())
                    .data(user.getImageUrl())
                    .error(R.drawable.ic_user_default_grey)
                    .transformations(CircleBorderTransformationKt.toCoil(transformation))
                    .target((ImageView) requestView.findViewById(R.id.user_image))
                    .build()
            );
        } else {
            Glide.with(requestView.getContext())
                .load(user.getImageUrl())
                .error(R.drawable.ic_user_default_grey)
                .transform(transformation)
                .into((ImageView) requestView.findViewById(R.id.user_image));
        }
        ((TextView) requestView.findViewById(R.id.name)).setText(user.getAlias());
        requestView.setLayoutParams(userLayoutParams());
        iconsAreas.addView(requestView);
    }

    /**
     * WRAP_CONTENT in both directions, with basic_margin_view on the left and right to space
     * neighbouring avatars.
     */
    private ViewGroup.LayoutParams userLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Tools.dimen(R.dimen.basic_margin_view);
        params.leftMargin = Tools.dimen(R.dimen.basic_margin_view);
        return params;
    }

    /**
     * Driver-side counterpart of noDriverInRequest: the same steps with the no-passenger text.
     */
    private void noPassengerInRequest() {
        TextView noUserText = requests.findViewById(R.id.noPassengerDriverText);
        noUserText.setText(requests.getResources().getString(R.string.user_journey_no_passenger));
        requests.findViewById(R.id.noPassengerDriverText).setVisibility(View.VISIBLE);
        if (iconsAreas != null) {
            iconsAreas.removeAllViews();
        }

        multimodalFlowLayout.setVisibility(View.GONE);
    }

}
