/*
 * Binds one list row to another ride-sharing user. It shows their alias and a circle-cropped
 * photo, loaded by Coil or Glide depending on a feature flag, plus a dial button and a ride-in
 * button. The button's label, icon, enabled state and confirmation message come from the latest
 * request status and the local user's role. Tapping the button opens a dialog with a 30-second
 * countdown. Confirming, or letting the countdown run out, sends a PICKUP or COMPLETE request
 * through the instant service. Success posts a UserNavigationRideSharingRequestActionSuccess on
 * the default EventBus, and any failure shows an error toast.
 */
package com.is.android.views.userjourneys.navigation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calberio.core.util.FeatureHelperKt;
import com.is.android.Contents;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.user.User;
import com.is.android.tools.Tools;
import com.is.android.views.user.profile.UserView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserNavigationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Countdown in milliseconds (30 * 1000 = 30000). It is both the progress animation duration
     * and the delay before the automatic action.
     */
    private static final Long MODALVIEWTIMER = Long.valueOf(30 * 1000); // 30s

    private ImageView photo;
    private TextView name;
    private TextView status;
    private LinearLayout contactButton;
    private LinearLayout rideInButton;
    private TextView rideInText;

    public UserNavigationViewHolder(View layoutItemView) {
        super(layoutItemView);
        photo = (ImageView) layoutItemView.findViewById(R.id.user_photo);
        name = (TextView) layoutItemView.findViewById(R.id.user_nom);
        contactButton = (LinearLayout) layoutItemView.findViewById(R.id.contactButton);
        rideInButton = (LinearLayout) layoutItemView.findViewById(R.id.rideInButton);
        rideInText = (TextView) layoutItemView.findViewById(R.id.rideInText);
        status = (TextView) layoutItemView.findViewById(R.id.user_state);
    }

    /**
     * rideSharingType is the local user's role, "DRIVER" or "PASSENGER". The helper checks call
     * equals on it, so it must be non-null whenever the status is non-empty.
     */
    public void bindView(Context c, final UserNavigation otherUserNav, String rideSharingType) {
        // Default dialog message for the passenger role, replaced by the driver message when the
        // role is DRIVER.
        int pickupDropoffMessageId = R.string.pickup_passenger;

        final User otherUser = otherUserNav.getUser();
        name.setText(otherUser.getAlias());
        if (FeatureHelperKt.hasFeature(c, R.bool.pref_enable_coil)) {
            Coil.enqueue(new ImageRequest.Builder(c)
                    .target(photo)
                    .transformations(new CircleCropTransformation())
                    .data(otherUser.getImageUrl())
                    .build());
        } else {
            Glide
                    .with(c)
                    .load(otherUser.getImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(photo);
        }

        contactButton.setOnClickListener(new View.OnClickListener() {
            // The number is read once, when the listener is built for this bind.
            private final String userPhone = otherUser.getPhone();

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                v.getContext().startActivity(callIntent);
            }
        });
        // Reset here because a recycled holder may still be disabled from a waiting or completed
        // row.
        rideInButton.setEnabled(true);
        if ("DRIVER".equals(rideSharingType)) {
            pickupDropoffMessageId = R.string.pickup_driver;
        }

        String lastStatus = otherUserNav.getRequestStatus();
        if (!TextUtils.isEmpty(lastStatus)) {
            // Accepted, but the other user's location is unknown, so the button is offered while
            // the status says they have not left yet.
            if (lastStatus.equals("ACCEPTED") && otherUserNav.getLocation() == null) {
                rideInText.setText(R.string.pickup);
                // After rideInButtonVisible, which sets the status to INVISIBLE.
                rideInButtonVisible(c, otherUserNav, pickupDropoffMessageId);
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.user_not_yet_gone);

            } else if (lastStatus.equals("ACCEPTED") || otherUserPickup(rideSharingType, lastStatus)) {
                // Accepted with a known location, or the other party already confirmed pickup
                // (e.g. role DRIVER with PASSENGER_PICKED_UP), so the pickup action is offered.
                rideInText.setText(R.string.pickup);

                rideInButtonVisible(c, otherUserNav, pickupDropoffMessageId);

                // The departure text shows only for passengers with the ETA parameter on;
                // otherwise status stays INVISIBLE from rideInButtonVisible.
                if (Parameters.isShowingETA(c) && rideSharingType.equals("PASSENGER")) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(c.getString(R.string.user_navigation_status_text, otherUserNav.getRequest().getDepartureDateTimeFormatted()));
                }

            } else if (pickUpClicked(rideSharingType, lastStatus)) {

                // The local user already confirmed pickup (e.g. role DRIVER with
                // DRIVER_PICKED_UP). Disabling must come after rideInButtonVisible, which
                // re-enables the button.
                rideInText.setText(R.string.waiting_confirmation);
                ImageView icon = ((ImageView) rideInButton.findViewById(R.id.rideInIcon));
                icon.setImageResource(R.drawable.ic_incar_waiting);
                rideInButtonVisible(c, otherUserNav, pickupDropoffMessageId);
                rideInButton.setEnabled(false);

            } else if (lastStatus.equals("BOTH_PICKED_UP")) {

                // Both sides are picked up, so the action ends the journey and the dialog uses the
                // finished-journey message whatever the role.
                rideInText.setText(R.string.end_journey);
                ImageView icon = ((ImageView) rideInButton.findViewById(R.id.rideInIcon));
                icon.setImageResource(R.drawable.ic_done_black_24dp);
                rideInButtonVisible(c, otherUserNav, R.string.finished_journey_confirmation);

            } else if (lastStatus.equals("COMPLETED")) {

                // Finished journey: the button stays visible as a label but is disabled after
                // rideInButtonVisible enables it.
                ImageView icon = ((ImageView) rideInButton.findViewById(R.id.rideInIcon));
                icon.setImageResource(R.drawable.ic_done_black_24dp);
                rideInText.setText(R.string.journey_over);
                rideInButtonVisible(c, otherUserNav, pickupDropoffMessageId);
                rideInButton.setEnabled(false);
            }
        } else {

            // Null or empty status means no request action yet; GONE removes the button from the
            // layout.
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.user_not_yet_gone);
            rideInButton.setVisibility(View.GONE);

        }
    }

    /**
     * True when the other party's pickup is recorded: a driver sees PASSENGER_PICKED_UP, a
     * passenger sees DRIVER_PICKED_UP.
     */
    private boolean otherUserPickup(String rideSharingType, String lastStatus) {
        return (rideSharingType.equals("DRIVER") && lastStatus.equals("PASSENGER_PICKED_UP")) ||
                (rideSharingType.equals("PASSENGER") && lastStatus.equals("DRIVER_PICKED_UP"));
    }

    /**
     * Attaches a fresh listener built from the current request and user. It hides status with
     * INVISIBLE, keeping its space, so callers that want status shown must set it afterwards.
     */
    private void rideInButtonVisible(Context c, UserNavigation otherUserNav, int pickupDropoffMessageId) {
        rideInButton.setVisibility(View.VISIBLE);
        rideInButton.setEnabled(true);
        rideInButton.setOnClickListener(new UserJourneyActionListener(c, pickupDropoffMessageId, otherUserNav.getRequest(), otherUserNav.getUser()));
        status.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of otherUserPickup: the status names the local role, so this user's own pickup is
     * recorded.
     */
    private boolean pickUpClicked(String rideSharingType, String lastStatus) {
        return (rideSharingType.equals("DRIVER") && lastStatus.equals("DRIVER_PICKED_UP")) ||
                (rideSharingType.equals("PASSENGER") && lastStatus.equals("PASSENGER_PICKED_UP"));
    }


    /**
     * Copies the journey ids, alias, image URL and status at construction. The dialog and the
     * request therefore use the values from the bind that created it.
     */
    public class UserJourneyActionListener implements View.OnClickListener {

        private final Context c;
        private final int finalMessageId;

        private String fromUserJourneyId;
        private String toUserJourneyId;
        private String userAlias;
        private String userImageUrl;
        /**
         * Picks the action: BOTH_PICKED_UP or COMPLETED sends COMPLETE, and any other status sends
         * PICKUP.
         */
        private String lastRequestStatus;

        private EventBus bus = EventBus.getDefault();
        /**
         * Set on dismissal so the delayed auto-action does nothing once the dialog is closed.
         */
        private boolean popupIsDismissed;

        public UserJourneyActionListener(Context c, int finalMessageId, Request currentRequest, User user) {
            this.c = c;
            this.finalMessageId = finalMessageId;

            fromUserJourneyId = currentRequest.getFromuserjourneyid();
            toUserJourneyId = currentRequest.getTouserjourneyid();
            userAlias = user.getAlias();
            userImageUrl = user.getImageUrl();
            lastRequestStatus = currentRequest.getStatus();
        }

        @Override
        public void onClick(View v) {
            MaterialAlertDialogBuilder mAlertDialog = new MaterialAlertDialogBuilder(c);
            LayoutInflater mLayoutInflater = LayoutInflater.from(c);

            View view = mLayoutInflater.inflate(R.layout.userjourney_action_dialog, null);
            mAlertDialog.setView(view);
            AlertDialog alertDialog = mAlertDialog.create();

            ((TextView) view.findViewById(R.id.title)).setText(c.getString(finalMessageId, userAlias));

            UserView userView = (UserView) view.findViewById(R.id.userView);
            userView.setUser(userAlias, userImageUrl);
            userView.setUserTextColor(Color.BLACK);

            CircularProgressBar progressBar = (CircularProgressBar) view.findViewById(R.id.progressBarModal);
            // One network colour gives both shades: darkened for the progress arc, lightened for
            // the track behind it.
            int cp = Tools.color(R.color.networkSecondaryColor);

            int colorSecondary = UserNavigationViewHolder.darkenColor(cp);
            int colorPrimary = UserNavigationViewHolder.lightenColor(cp);

            progressBar.setBackgroundColor(colorPrimary);
            progressBar.setProgressBarColor(colorSecondary);

            // Dismissing after the request fires the dismiss listener, which cancels the pending
            // timeout.
            view.findViewById(R.id.okButton).setOnClickListener(view1 -> {
                if (lastRequestStatus.equals("BOTH_PICKED_UP") || lastRequestStatus.equals("COMPLETED")) {
                    finishRideSharing();
                } else {
                    pickupRideSharing();
                }
                alertDialog.dismiss();
            });

            view.findViewById(R.id.noButton).setOnClickListener(view12 -> alertDialog.dismiss());

            // Created during the click, so it posts to the main looper.
            Handler handler = new Handler();
            // Any dismissal, whether by OK, No, back or outside tap, marks the dialog closed and
            // drops the queued timeout, so the action cannot be sent twice.
            alertDialog.setOnDismissListener(dialog -> {
                popupIsDismissed = true;
                handler.removeCallbacksAndMessages(null);
            });

            // Cleared before the timeout is posted, as this listener instance is reused on every
            // click.
            popupIsDismissed = false;

            // Animates the bar to 0 over 30000 ms, in step with the delayed callback below.
            progressBar.setProgressWithAnimation(0, UserNavigationViewHolder.MODALVIEWTIMER);
            // If the dialog is still open after 30 s, it sends the same action as OK, so no answer
            // counts as confirmation.
            handler.postDelayed(() -> {
                if (!popupIsDismissed) {
                    if (lastRequestStatus.equals("BOTH_PICKED_UP") || lastRequestStatus.equals("COMPLETED")) {
                        finishRideSharing();
                    } else {
                        pickupRideSharing();
                    }
                    alertDialog.dismiss();
                }
            }, UserNavigationViewHolder.MODALVIEWTIMER);

            alertDialog.show();
        }

        private void pickupRideSharing() {
            // The last two arguments are sent as empty strings for this action.
            Call<Object> request = Contents.get().getInstantService().sendRideSharingRequest("PICKUP", fromUserJourneyId, toUserJourneyId, "", "");
            request.enqueue(callbackRideSharingAction(null, "PICKUP"));

        }


        private void finishRideSharing() {
            Call<Object> request = Contents.get().getInstantService().sendRideSharingRequest("COMPLETE", fromUserJourneyId, toUserJourneyId, "", "");
            request.enqueue(callbackRideSharingAction(null, "COMPLETE"));
        }

        /**
         * pd is optional and dismissed only on success; both callers here pass null. An error
         * response and a network failure show the same generic toast.
         */
        public Callback<Object> callbackRideSharingAction(final ProgressDialog pd, final String actionRequest) {
            return new Callback<Object>() {

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Tools.toast(c, c.getString(R.string.error));
                }

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // The event carries the action and both journey ids so subscribers can
                        // tell which request changed.
                        bus.post(new UserNavigationRideSharingRequestActionSuccess(actionRequest, fromUserJourneyId, toUserJourneyId));
                    } else {
                        Tools.toast(c, c.getString(R.string.error));
                    }
                }
            };
        }
    }

    /**
     * Scales HSV value by 0.8, e.g. V 0.5 becomes 0.4, keeping hue and saturation.
     */
    private static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Halves saturation and raises value by half, e.g. S 0.6, V 0.4 becomes S 0.3, V 0.6.
     * HSVToColor pins a value above 1, e.g. 0.8 * 1.5 = 1.2, to 1.
     */
    private static int lightenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] *= 0.5f;
        hsv[2] *= 1.5f;
        return Color.HSVToColor(hsv);
    }
}
