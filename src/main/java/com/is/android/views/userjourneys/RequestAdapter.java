/*
 * Builds the card shown for each ride-sharing request in a journey's waiting room: the other
 * user's alias, photo and rating, the pickup and drop-off addresses, the departure time, the price
 * and payment mode, and a status line with action buttons. getView inflates a fresh card and hands
 * it to showUser (which ends in userRating), payment and statusAndButtons, each filling its own
 * part of the same view. Button taps are forwarded to the listener given at construction, except
 * the contact button, which opens the phone dialer itself, and the itinerary area, which opens a
 * map dialog through showDialog. The ride-sharing type fixed at construction picks the empty-list
 * message and the in-progress status text.
 */
package com.is.android.views.userjourneys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coil.Coil;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.calberio.core.util.FeatureHelperKt;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.view.glidetransformation.CircleBorderTransformation;
import com.is.android.components.view.glidetransformation.CoilCircleBorderTransformation;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.user.User;
import com.is.android.views.base.adapter.UpdatableAdapter;
import com.is.android.views.user.profile.UserPublicProfileActivity;
import com.is.android.views.userjourneys.waitingroom.RequestMapDialog;
import com.is.android.views.userjourneys.waitingroom.UserJourneyProposal;
import com.is.android.views.userjourneys.waitingroom.WaitingRoomActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RequestAdapter extends UpdatableAdapter<Request> {

    /**
     * Receives the refuse, reply, send, cancel, hide and rate actions from the card buttons; the
     * adapter only forwards the request to it.
     */
    private final WaitingRoomActivity.UserJourneyActionListener clickListener;
    /**
     * Compared against "DRIVER" and "PASSENGER"; any other value yields an empty empty-list
     * message and the passenger-side in-progress status text.
     */
    private final String rideSharingType;
    private final String userJourneyId;

    public RequestAdapter(Context context, String userJourneyId, String rideSharingType, WaitingRoomActivity.UserJourneyActionListener clickListener) {
        super(context);
        this.userJourneyId = userJourneyId;
        this.rideSharingType = rideSharingType;
        this.clickListener = clickListener;
    }

    @Override
    public String getEmptyListMessage() {
        // A driver waits for passengers and a passenger waits for drivers, so each side sees the
        // message about its missing counterpart.
        switch (rideSharingType) {
            case "DRIVER":
                return getContext().getResources().getString(R.string.no_passenger_text);
            case "PASSENGER":
                return getContext().getResources().getString(R.string.no_driver_text);
            default:
                return "";
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final Request request = getItem(position);

        // convertView is not reused: a new card is inflated on every call, so statusAndButtons and
        // showUser always start from the layout's default visibilities.
        final View statusAndButtons = getLayoutInflater().inflate(R.layout.waitingroom_ridesharing_request_card, null);

        // The other party of the request; its alias, photo, rating and phone number fill the card.
        User user = request.getOtherUser();

        TextView userNom = statusAndButtons.findViewById(R.id.user_nom);
        userNom.setText(user.getAlias());

        showUser(user, statusAndButtons, request);

        TextView fromTextView = statusAndButtons.findViewById(R.id.from_text);
        fromTextView.setText(request.getFrom().getAddressString());

        TextView toTextView = statusAndButtons.findViewById(R.id.to_text);
        toTextView.setText(request.getTo().getAddressString());

        TextView hours = statusAndButtons.findViewById(R.id.from_date);
        // The formatted departure time is inserted into the time_at string resource.
        hours.setText(getContext().getString(R.string.time_at, request.getDepartureDateTimeFormatted()));

        payment(statusAndButtons, request);

        statusAndButtons(statusAndButtons, user, request);

        // Tapping the itinerary area opens the map of the request's user journey over the current
        // screen.
        statusAndButtons.findViewById(R.id.user_itinerary).setOnClickListener(view -> showDialog(request));

        return statusAndButtons;
    }

    /**
     * Adds a RequestMapDialog for the request's user journey into the activity's dialog_container
     * view, so the hosting activity's layout must contain that id. Putting the transaction on the
     * back stack lets the Back key remove the dialog again.
     */
    public void showDialog(Request request) {
        FragmentManager fragmentManager = getAppCompatActivity().getSupportFragmentManager();
        RequestMapDialog requestMapDialog = new RequestMapDialog(request.getUserJourney());

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(R.id.dialog_container, requestMapDialog).addToBackStack(null).commit();
    }

    /**
     * The null check covers the whole method, so a null request leaves the price and payment-mode
     * views exactly as inflated.
     */
    private void payment(@NonNull View v, Request request) {
        if (request != null) {
            /* View price */
            TextView textViewPrice = v.findViewById(R.id.info_price);
            // When the network has the RIDESHARING_IS_FREE option the price view is hidden, though
            // its text is still set below.
            textViewPrice.setVisibility(Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE") ? View.GONE : View.VISIBLE);
            if (request.isFree()) {
                textViewPrice.setText(R.string.free_journey);
            } else if (request.isRefunded()) {
                textViewPrice.setText(getContext().getString(R.string.journey_refunded));
            } else {
                // The price is divided by 100 and formatted as currency in the device's default
                // locale; for example 1250 becomes 12.5, shown as $12.50 under a US locale. Free
                // and refunded requests show a fixed label instead and never read the payment.
                textViewPrice.setText(NumberFormat.getCurrencyInstance().format(request.getPayment().getPrice() / 100f));
            }

            /* View mode paiement */
            v.findViewById(R.id.paymentMode).setVisibility(View.GONE);
            // The payment-mode row stays hidden unless the request has payment modes; once it is
            // shown, both icons start hidden so that only the one matching the mode is revealed.
            if(request.hasPaymentModes()) {
                v.findViewById(R.id.paymentMode).setVisibility(View.VISIBLE);
                v.findViewById(R.id.cb).setVisibility(View.GONE);
                v.findViewById(R.id.cashOnly).setVisibility(View.GONE);
                // An id that names no PaymentModeEnum constant leaves both icons hidden, as do
                // constants other than CASH and ONLINE_MANGOPAY. valueOf throws
                // NullPointerException for a null id.
                PaymentModeEnum paymentMode;
                try {
                    paymentMode = PaymentModeEnum.valueOf(request.getPayment().getPaymentmode().getId());
                } catch (IllegalArgumentException e) {
                    return;
                }
                switch (paymentMode) {
                    case CASH:
                        v.findViewById(R.id.cashOnly).setVisibility(View.VISIBLE);
                        break;
                    case ONLINE_MANGOPAY:
                        v.findViewById(R.id.cb).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Sets the status text and up to three buttons from the request's state. Three checks run in
     * order: a request waiting for this user's answer, then a ride in progress, then the raw
     * status string. button1 is never made visible here, so it shows only if the layout shows it
     * by default; branches that do not need it hide it.
     */
    private void statusAndButtons(@NonNull final View userView, final User user, final Request request) {

        TextView status = userView.findViewById(R.id.status);
        Button button1 = userView.findViewById(R.id.button1);
        Button button2 = userView.findViewById(R.id.button2);
        Button button3 = userView.findViewById(R.id.acceptButton);

        // Default arrangement: the secondary button is shown and the accept button hidden; only
        // the must-answer branch swaps them.
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.GONE);

        // The status view is made visible only in this branch; the other branches rely on its
        // default visibility from the layout.
        if (request.requestMustBeAnswered()) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.new_request);
            //we set the buttons to refuse or accept
            button1.setText(R.string.decline);
            button1.setOnClickListener(view -> clickListener.onRefuseRequest(request));
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.VISIBLE);
            // A DYNAMIC request is answered by sending a new proposal for its user journey, with a
            // null first argument, rather than by accepting it.
            if (request.getStatus().equals("DYNAMIC")) {
                button3.setText(R.string.send_request);
                button3.setOnClickListener(view -> clickListener.onSendRequest(new UserJourneyProposal(null, request.getUserJourney())));
            } else {
                button3.setText(R.string.accept);
                button3.setOnClickListener(view -> clickListener.onReplyRequest(request));
            }
            button2.setOnClickListener(null);
        } else if (request.rideIsInProgress()) {
            //now we set two buttons to contact the other user or cancel the journey (if possible)
            if (rideSharingType.equals("DRIVER")) {
                status.setText(R.string.passenger_started);
            } else {
                status.setText(R.string.driver_started_journey);
            }
            // For a ride in progress the status text depends on this user's side, and the buttons
            // offer cancelling and calling the other user.
            button1.setText(R.string.KEY_CANCEL);
            button1.setOnClickListener(view -> clickListener.onCancelRequest(request));
            button2.setText(R.string.contact);
            button2.setOnClickListener(view -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
                getContext().startActivity(intent);
            });
        } else {
            // A status matching no case leaves the status text and buttons as the layout and the
            // lines above set them.
            switch (request.getStatus()) {
                case "PENDING":
                    /*
                    If we chose that user as our driver/passenger, we can't do anything else than cancelling it
                     */
                    status.setText(R.string.pending_request);
                    button1.setVisibility(View.GONE);
                    button2.setText(R.string.KEY_CANCEL);
                    button2.setOnClickListener(view -> clickListener.onCancelRequest(request));
                    break;
                case "ACCEPTED":
                    /*
                    if the status is accepted, we also have two buttons, one to contact the user, another to cancel
                     */
                    status.setText(R.string.accepted_request);
                    button1.setText(R.string.KEY_CANCEL);
                    button1.setOnClickListener(view -> clickListener.onCancelRequest(request));
                    button2.setText(R.string.contact);
                    button2.setOnClickListener(view -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
                        getContext().startActivity(intent);
                    });
                    break;
                case "REFUSED":
                    status.setText(R.string.refused_request);
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button2.setOnClickListener(view -> clickListener.onHideRequest(request));
                    break;
                case "CANCELED":
                    status.setText(R.string.cancelled);
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button2.setOnClickListener(view -> clickListener.onHideRequest(request));
                    break;
                // All three pickup states count as a journey underway and show the same text with
                // no buttons.
                case "PASSENGER_PICKED_UP":
                case "DRIVER_PICKED_UP":
                case "BOTH_PICKED_UP":
                    status.setText(getContext().getString(R.string.journey_pending));
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    break;
                case "COMPLETED":
                    status.setText(R.string.finished_journey);
                    button1.setVisibility(View.GONE);
                    // A completed request offers rating only until it has been rated; afterwards
                    // the card shows no buttons.
                    if (request.hasBeenRated()) {
                        button2.setVisibility(View.GONE);
                    } else {
                        button2.setText(getContext().getString(R.string.journey_rate));
                        button2.setVisibility(View.VISIBLE);
                        button2.setOnClickListener(view -> clickListener.onRateRequest(request));
                    }
                    break;
            }
        }
    }

    /**
     * Draws the other user's photo with a circular border whose color follows the request status,
     * sets the small status icon beside it, makes the photo open the public profile for a
     * logged-in user, and then shows the rating. With a null or empty image URL the photo and
     * status icon keep their layout defaults, but the profile link and rating still apply.
     */
    private void showUser(final User user, final View requestView, Request request) {
        ImageView statusIcon = requestView.findViewById(R.id.status_icon);
        ImageView userPhoto = requestView.findViewById(R.id.user_photo);
        int color, iconId = -1;
        if (user.getImageUrl() != null && !user.getImageUrl().isEmpty()) {
            statusIcon.setVisibility(View.VISIBLE);
            color = userPhoto.getResources().getColor(android.R.color.white);
            // A white border and no icon is the default, kept for DYNAMIC and for any status not
            // listed; for example PENDING gives an orange border with the error icon, and REFUSED
            // a red border with the cancel icon.
            switch (request.getStatus()) {
                case "PENDING":
                    iconId = R.drawable.ic_error_black_24dp;
                    color = userPhoto.getResources().getColor(R.color.is_orange);
                    break;
                case "ACCEPTED":
                case "PASSENGER_PICKED_UP":
                case "DRIVER_PICKED_UP":
                case "BOTH_PICKED_UP":
                case "COMPLETED":
                    iconId = R.drawable.ic_check_circle_black_24dp;
                    color = userPhoto.getResources().getColor(R.color.light_green);
                    break;
                case "DYNAMIC":
                    iconId = -1;
                    color = userPhoto.getResources().getColor(android.R.color.white);
                    break;
                case "REFUSED":
                case "CANCELED":
                    iconId = R.drawable.ic_cancel_black_24dp;
                    color = userPhoto.getResources().getColor(R.color.is_red);
                    break;
            }

            // The pref_enable_coil flag chooses Coil or Glide to load the photo; both get a
            // circle-border transformation with the same color and a width of 8.
            if (FeatureHelperKt.hasFeature(requestView.getContext(), R.bool.pref_enable_coil)) {
                Coil.enqueue(
                    new ImageRequest.Builder(requestView.getContext())
                        .transformations(new CoilCircleBorderTransformation(color, 8))
                        .data(user.getImageUrl())
                        .target(userPhoto)
                        .build()
                );
            } else {
                Glide.with(requestView.getContext())
                    .load(user.getImageUrl())
                    .transform(new CircleBorderTransformation(color, 8))
                    .into(userPhoto);
            }
            // iconId stays -1 when no status case set an icon, which hides the icon; otherwise the
            // icon is tinted with the border color.
            if (iconId != -1) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(iconId);
                statusIcon.setColorFilter(color);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }

        // The profile link is attached only for a logged-in user; otherwise no click listener is
        // set on the photo here.
        if (Contents.get().getUserManager().userLogged()) {
            userPhoto.setOnClickListener(view -> getActivity().startActivity(UserPublicProfileActivity.createIntent(getActivity(), user)));
        }
        userRating(requestView, user);
    }

    /**
     * Hides the rating row when the user has no rating object or it reports no rate; otherwise
     * shows the rate with exactly one decimal in the default locale's format, for example 4 as
     * "4.0" and 3.87 as "3.9".
     */
    private void userRating(View requestView, User user) {
        DecimalFormat df = new DecimalFormat("0.0");
        LinearLayout ratingLayout = requestView.findViewById(R.id.user_rating);
        if (user.getRatingUser() == null || user.getRatingUser().noRate()) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            String formattedValue = df.format(user.getRatingUser().getRate());
            TextView rateText = ratingLayout.findViewById(R.id.rateText);
            rateText.setText(formattedValue);
        }
    }

}
