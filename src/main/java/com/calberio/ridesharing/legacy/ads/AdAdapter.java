/*
 * Turns ride-sharing ads into list rows and starts the reply flow for an ad. getView inflates a
 * new row for each position and passes it to fillRideSharingAd. That method fills the route,
 * dates, seats, price and comment, then uses the display context given at construction to choose
 * between the user block, the details bar and the disabled overlay. The login state from the
 * shared Contents user manager and the network option RIDESHARING_IS_FREE hide further parts on
 * top of that choice. confirmContact needs a signed-in user, then opens a manual request screen
 * for non-driver ads or the reply stepper for driver ads, both receiving the ad as a JSON string;
 * an online-only driver ad met by a user without a wallet gets a dialog instead.
 */
package com.calberio.ridesharing.legacy.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.request.AdManualRequestActivity;
import com.calberio.ridesharing.legacy.ads.request.ReplyToAdStepperActivity;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.payment.PaymentMode;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.ridesharing.RideSharingType;
import com.is.android.domain.ridesharing.ad.CalendarRideSharingAd;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.user.User;
import com.is.android.tools.Tools;
import com.is.android.views.base.adapter.UpdatableAdapter;
import com.is.android.views.user.profile.UserPublicProfileActivity;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class AdAdapter extends UpdatableAdapter<RideSharingAd> {

    /**
     * Fixed for the adapter's life; fillRideSharingAd branches on it and comment() asks it whether
     * comments may show.
     */
    private final RideSharingAd.Context aContext;

    /**
     * Header cells of the regular-trip calendar, filled in this order by setDays from the days
     * string array.
     */
    private int[] daysId = new int[]{R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};

    public AdAdapter(Activity activity, RideSharingAd.Context context) {
        super(activity);
        aContext = context;
    }

    public AdAdapter(Activity activity) {
        // Without a context the adapter uses CONDENSED, which shows the details button and the
        // disabled overlay and hides the user block.
        this(activity, RideSharingAd.Context.CONDENSED);
    }

    @Override
    public String getEmptyListMessage() {
        return getContext().getResources().getString(R.string.ad_creation_placeholder);
    }

    @Override
    public View getView(int position, View v, ViewGroup par) {
        RideSharingAd ad = getItem(position);
        // The passed-in view is not reused, so every row starts from the layout's own
        // visibilities; steps such as comment() that only ever show a block rely on that.
        v = getLayoutInflater().inflate(R.layout.ad_adview_item, null);
        fillRideSharingAd(v, ad);
        return v;
    }

    /**
     * Can fill any view that carries the ad row's ids. The order matters: the shared blocks come
     * first, then the context choice, then the login check, which may hide again what the context
     * showed.
     */
    public void fillRideSharingAd(View v, RideSharingAd ad) {
        ((TextView) v.findViewById(R.id.from)).setText(ad.getFrom().getName());
        ((TextView) v.findViewById(R.id.to)).setText(ad.getTo().getName());
        if (ad.getStep() != null) {
            v.findViewById(R.id.step_layout).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.step)).setText(ad.getStep().getAddressString());
        } else {
            v.findViewById(R.id.step_layout).setVisibility(View.GONE);
        }
        tripDates(v, ad);
        vehicle(v, ad);
        price(v, ad);
        comment(v, ad);
        // RESULTS_READ_ONLY shows the details button and the user; RESULTS_READ_ONLY_DETAILS drops
        // the bottom bar and shows the user; any other context hides the user, keeps the details
        // button only for CONDENSED, and applies the disabled overlay.
        if (aContext.equals(RideSharingAd.Context.RESULTS_READ_ONLY)) {
            detailsButton(v);
            // showUser sets the user block visible again straight after, so in this context it
            // ends up shown.
            hideUser(v);
            showUser(v, ad);
        } else if (aContext.equals(RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS)) {
            hideBottomBar(v);
            showUser(v, ad);
        } else {
            hideUser(v);
            if (RideSharingAd.Context.CONDENSED.equals(aContext)) {
                detailsButton(v);
            } else {
                hideBottomBar(v);
            }
            enableDisableOverlay(v, ad);
        }
        // Applies to every context: logged-out viewers never see the user block, even after
        // showUser.
        if (!Contents.get().getUserManager().userLogged()) {
            hideUser(v);
        }

        showPaymentMode(v, ad);

        ImageView rstypeImageView = ((ImageView) v.findViewById(R.id.rstype));
        // Any type other than DRIVER gets the passenger icon.
        if (ad.getType().equals("DRIVER")) {
            rstypeImageView.setImageResource(R.drawable.ic_driver);
        } else {
            rstypeImageView.setImageResource(R.drawable.ic_passenger);
        }
    }

    private void comment(View v, RideSharingAd ad) {
        // Both must hold; otherwise the block keeps its inflated state.
        if (aContext.showComment() && ad.hasComment()) {
            View commentLayout = v.findViewById(R.id.commentLayout);
            commentLayout.setVisibility(View.VISIBLE);
            ((TextView) commentLayout.findViewById(R.id.comment)).setText(ad.getComment());
        }
    }

    private void showUser(View v, RideSharingAd ad) {

        // May be null; only the wallet check below reads it, and it tests for null first.
        User me = Contents.get().getUserManager().getUser();
        v.findViewById(R.id.user).setVisibility(View.VISIBLE);
        TextView nomT = (TextView) v.findViewById(R.id.user_nom);
        nomT.setText(ad.getUser().getAlias());
        TextView statusT = (TextView) v.findViewById(R.id.status);
        statusT.setText(RideSharingType.getStringId(ad.getType()));
        RelativeLayout userLayout = (RelativeLayout) v.findViewById(R.id.user);
        ImageView imageView = (ImageView) v.findViewById(R.id.user_photo);

        // Coil when pref_enable_coil is on, Glide otherwise; both load the same image URL cropped
        // to a circle.
        if (FeatureHelperKt.hasFeature(nomT.getContext(), R.bool.pref_enable_coil)) {
            Coil.enqueue(new ImageRequest.Builder(nomT.getContext())
                    .transformations(new CircleCropTransformation())
                    .target(imageView)
                    .data(ad.getUser().getImageUrl())
                    .build());
        } else {
            Glide.with(v.getContext())
                    .load(ad.getUser().getImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }

        // Without login the block gets no click action, and fillRideSharingAd hides it anyway.
        if (Contents.get().getUserManager().userLogged()) {
            userLayout.setOnClickListener(v1 -> getActivity().startActivity(UserPublicProfileActivity.createIntent(getActivity(), ad.getUser())));
        }
        userRating(v, ad.getUser());
        // The info panel shows only for a driver ad that is not cash-only, when the viewer is
        // known and has no wallet; cash-only ads, other types, a null user and a user with a
        // wallet all hide it.
        if (ad.cashOnly()) {
            v.findViewById(R.id.infos_actions_panel).setVisibility(View.GONE);
        } else {
            if (ad.getType().equals("DRIVER")) {
                if (me != null && !me.isHasWallet())
                    v.findViewById(R.id.infos_actions_panel).setVisibility(View.VISIBLE);
                else
                    v.findViewById(R.id.infos_actions_panel).setVisibility(View.GONE);
            } else v.findViewById(R.id.infos_actions_panel).setVisibility(View.GONE);
        }

        TextView communityName = (TextView) v.findViewById(R.id.communityName);
        // Precision 40 cuts the name to its first 40 characters, so a 55-character name loses its
        // last 15; width 1 pads an empty name to one space. No community gives an empty label.
        communityName.setText(ad.hasCommunity() ? String.format("%1.40s", ad.getCommunity().getName()) : "");


    }

    private void userRating(View v, User user) {
        // Always one decimal: 4 shows as 4.0 and 3.76 as 3.8.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.user_rating);
        // Hidden when the user has no rating object or it reports noRate.
        if (user.getRatingUser() != null && !user.getRatingUser().noRate()) {
            ll.setVisibility(View.VISIBLE);
            String rate = decimalFormat.format(user.getRatingUser().getRate());
            ((TextView) ll.findViewById(R.id.rateText)).setText(rate);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    private void showPaymentMode(View v, RideSharingAd ad) {
        // Reset first, so ads without modes and free networks end with the block hidden.
        v.findViewById(R.id.paymentMode).setVisibility(View.GONE);
        if (ad.hasPaymentModes() && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
            v.findViewById(R.id.paymentMode).setVisibility(View.VISIBLE);
            // Both indicators start hidden; the loop below turns on the ones the ad's modes name.
            v.findViewById(R.id.cb).setVisibility(View.GONE);
            v.findViewById(R.id.cashOnly).setVisibility(View.GONE);
            for (PaymentMode pm : ad.getPaymentmodes()) {
                // An id with no matching constant is skipped.
                // Modes other than CASH and ONLINE_MANGOPAY leave both indicators hidden. One ad
                // may show both.
                PaymentModeEnum pme;
                try {
                    pme = PaymentModeEnum.valueOf(pm.getId());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (pme == PaymentModeEnum.CASH) {
                    v.findViewById(R.id.cashOnly).setVisibility(View.VISIBLE);
                } else if (pme == PaymentModeEnum.ONLINE_MANGOPAY) {
                    v.findViewById(R.id.cb).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void hideUser(View v) {
        v.findViewById(R.id.user).setVisibility(View.GONE);
    }

    private void price(View v, RideSharingAd ad) {
        v.findViewById(R.id.price).setVisibility(View.VISIBLE);
        v.findViewById(R.id.freeRide).setVisibility(View.GONE);
        // A non-zero price on a paying network shows the formatted price; a price of 0 hides it
        // and shows the free-ride label, and on a RIDESHARING_IS_FREE network both stay hidden
        // whatever the price.
        if (ad.getPrice() != 0 && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
            TextView price = (TextView) v.findViewById(R.id.info_price);
            price.setText(Tools.getPrice(ad.getCurrency(), ad.getPrice()));
        } else {
            v.findViewById(R.id.price).setVisibility(View.GONE);
            v.findViewById(R.id.freeRide).setVisibility(Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE") ? View.GONE : View.VISIBLE);
        }
    }

    private void vehicle(View v, RideSharingAd ad) {
        // Seats show only for a DRIVER ad whose vehicle exists with an id above 0; the count is
        // turned into text first because setText with an int would look it up as a string
        // resource.
        if (ad.getVehicle() != null && ad.getVehicle().getId() > 0 && ad.getType() != null && ad.getType().equals("DRIVER")) {
            v.findViewById(R.id.places_available).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.places_available)).setText(ad.getVehicle().getAvailableseats() + "");
        } else {
            v.findViewById(R.id.places_availableC).setVisibility(View.GONE);
        }
    }

    private void tripDates(View v, RideSharingAd ad) {
        // All three blocks start hidden, so exactly one is visible after the switch.
        v.findViewById(R.id.schedules_regular).setVisibility(View.GONE);
        v.findViewById(R.id.schedules_roundtrip).setVisibility(View.GONE);
        v.findViewById(R.id.schedules_oneway).setVisibility(View.GONE);
        // A string switch, so a null trip type throws NullPointerException here.
        switch (ad.getTriptype()) {
            case "ROUNDTRIP":
                // Round trips use the departure as the outward date and the arrival as the return
                // date.
                v.findViewById(R.id.schedules_roundtrip).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.schedules_roundtrip).findViewById(R.id.date_outward)).setText(ad.getDepartureFormatted());
                ((TextView) v.findViewById(R.id.schedules_roundtrip).findViewById(R.id.date_return)).setText(ad.getArrivalFormatted());
                break;

            case "REGULAR":
                v.findViewById(R.id.schedules_regular).setVisibility(View.VISIBLE);
                // Regular trips show a weekly grid instead of dates.
                setCalendar(v, ad.getCalendars());
                break;

            // unknown trip types are shown as one-way trips
            case "ONEWAY":
            default:
                v.findViewById(R.id.schedules_oneway).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.schedules_oneway).findViewById(R.id.date_oneway)).setText(ad.getDepartureFormatted());
                break;
        }
    }


    private void enableDisableOverlay(View v, RideSharingAd ad) {
        // A disabled ad turns the info panel into a disabled notice; an enabled one hides the
        // panel.
        if (!ad.isEnabled()) {
            View actionsPanel = v.findViewById(R.id.infos_actions_panel);
            actionsPanel.setVisibility(View.VISIBLE);
            ((TextView) actionsPanel.findViewById(R.id.infos_actions)).setText(R.string.disabled_ad);
        } else {
            v.findViewById(R.id.infos_actions_panel).setVisibility(View.GONE);
        }
    }

    private void hideBottomBar(View v) {
        v.findViewById(R.id.ad_details_bottom_bar).setVisibility(View.GONE);
    }

    /**
     * from and to are used only on the driver path, as the pickup and drop-off places passed to
     * the stepper.
     */
    public void confirmContact(final Context context, final RideSharingAd ad, Place from, Place to) {
        User me = Contents.get().getUserManager().getUser();
        // anonymous() has already shown a toast when this returns.
        if (anonymous()) return;

        // Requests on non-driver ads need no places and no wallet check.
        if (ad.notDriverAd()) {
            startAdManualRequest(context, ad);
        } else {
            if (ad.pmeOnly() && !me.isHasWallet()) {    // No wallet: a driver ad paid online only can't be answered
                AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(context.getResources().getString(R.string.reply_to_ad_no_wallet_dialog_title))
                        .setMessage(context.getResources().getString(R.string.reply_to_ad_no_wallet_dialog_message))
                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                        .setCancelable(false)
                        .create();
                dialog.show();
            } else {
                // Reached by driver ads that are not online-only, and by any driver ad when the
                // user has a wallet.
                startOptionAdSelection(context, ad, from, to);
            }
        }
    }

    private void startAdManualRequest(Context context, RideSharingAd ad) {
        // If Jackson fails, the warning is logged and the screen still opens, with a null
        // intent_ad extra.
        String adJson = null;
        try {
            adJson = JsonMapper.INSTANCE.mapper().writeValueAsString(ad);
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }
        Intent i = new Intent(context, AdManualRequestActivity.class);
        i.putExtra("intent_ad", adJson);
        context.startActivity(i);
    }

    private void startOptionAdSelection(Context context, RideSharingAd ad, Place from, Place to) {
        // Same JSON step as startAdManualRequest, with the same null extra on failure.
        String adJson = null;
        try {
            adJson = JsonMapper.INSTANCE.mapper().writeValueAsString(ad);
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }
        Intent i = new Intent(context, ReplyToAdStepperActivity.class);
        i.putExtra("intent_ad", adJson);
        i.putExtra("intent_pickup_place", from);
        i.putExtra("intent_dropoff_place", to);
        context.startActivity(i);
    }


    /**
     * Returns true for a logged-out user, showing the not-allowed toast as a side effect; callers
     * stop on true.
     */
    private boolean anonymous() {
        if (!Contents.get().getUserManager().userLogged()) {
            Tools.toast(getActivity(), getContext().getResources().getString(R.string.ad_response_not_allowed));
            return true;
        }
        return false;
    }

    private void detailsButton(View v) {
        v.findViewById(R.id.ad_details_bottom_bar).setVisibility(View.VISIBLE);
        v.findViewById(R.id.detailsButton).setVisibility(View.VISIBLE);
    }

    private void setDays(View view) {
        // One header cell per array entry, taken in daysId order.
        String[] days = getActivity().getResources().getStringArray(R.array.days);
        int index = 0;
        for (String day : days) {
            ((TextView) view.findViewById(R.id.titles).findViewById(daysId[index])).setText(day);
            index++;
        }
    }

    /**
     * Both rows are cleared first, so days with no calendar entry stay blank.
     */
    private void setCalendar(View view, List<CalendarRideSharingAd> calendars) {
        setDays(view);
        TableRow row = (TableRow) view.findViewById(R.id.outwardRow);
        TableRow row2 = (TableRow) view.findViewById(R.id.returnRow);

        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText("");
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            ((TextView) row2.getChildAt(i)).setText("");
        }

        for (CalendarRideSharingAd calendar : calendars) {
            // Days are 1-based: day 1 fills the first cell and day 3 the third, index 2, in both
            // rows.
            TextView tv = (TextView) row.getChildAt(calendar.getDay() - 1);
            TextView tv2 = (TextView) row2.getChildAt(calendar.getDay() - 1);
            tv.setText(calendar.getOutwardHourToDisplay());
            tv2.setText(calendar.getReturnHourToDisplay());
        }
    }
}
