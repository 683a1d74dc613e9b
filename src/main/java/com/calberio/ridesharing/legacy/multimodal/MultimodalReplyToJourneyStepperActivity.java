/*
 * Runs the multi-step flow for replying to a rideshare journey. It reads a journey from the
 * launching intent and builds these steps in order: pickup, drop-off, dates (skipped for one-way
 * ads) and confirmation with payment. Each step posts an AdEventModel on the EventBus when
 * validated. onEvent copies that result, chosen by the event's index, into the shared
 * RideSharingRequestAd and mirrors it into the confirmation fragment. When the stepper completes,
 * the accumulated request is sent to the reply service, and the response decides between a success
 * message followed by navigation and an error toast.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.stepper.StepperActivity;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.data.remote.exception.ErrorResponse;
import com.is.android.data.remote.request.ReplyToJourneyRequest;
import com.is.android.data.remote.request.journey.JourneysParametersRequest;
import com.is.android.domain.PaymentSelection;
import com.is.android.domain.network.NetworkIds;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.RideSharingRequestAd;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.trip.results.Journey;
import com.is.android.sharedextensions.DialogsKt;
import com.is.android.tools.Tools;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultimodalReplyToJourneyStepperActivity extends StepperActivity {
    /**
     * Error code read from the server's ErrorResponse that selects the payment-specific toast for
     * a 400 response.
     */
    private static final String PAYMENT_MODE_INVALID_ERROR = "PAYMENT_MODE_INVALID";
    private Journey journey;
    /**
     * Request accumulated across the steps: created in initApp, filled by needToChooseDates and
     * onEvent, then read by getReplyToJourneyRequest on completion.
     */
    private RideSharingRequestAd rideSharingRequestAd;

    /**
     * Kept so onEvent can push each validated pickup, drop-off and date choice into the
     * confirmation step.
     */
    private ReplyToJourneyConfirmationImpl replyToJourneyConfirmationFragment;
    /**
     * Latest step results; when createInstance is called, from and to are still null and choices
     * is set only for one-way ads.
     */
    private List<AdDayChoice> choices;
    private POI from;
    private POI to;
    /**
     * Resolved lazily through Koin; the tag manager is obtained on the first getValue call in
     * onEvent.
     */
    private Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);

    @Override
    protected void initToolbar(Toolbar toolbar) {
        Tools.configureToolbar(this, R.id.toolbar, R.string.optionadformat);
        // On this network the toolbar's navigation icon becomes a close cross instead of the
        // default.
        if (NetworkIds.isAlesy()) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        }
    }

    /**
     * Parses the "intent_journey" JSON extra into journey, then clears the extras. A parse failure
     * is only logged, and a missing intent or extras is skipped, so journey keeps its previous
     * value; initApp reads journey.getId() right after, so it relies on a valid extra.
     */
    private void readExtras(final Intent intent) {
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    journey = JsonMapper.INSTANCE.mapper().readValue(extras.getString("intent_journey"), Journey.class);
                    extras.clear();
                } catch (final IOException e) {
                    Timber.w(e);
                }
            }
        }
    }

    @Override
    public void initApp(final Bundle savedInstanceState) {
        readExtras(getIntent());
        final List<StepperFragment> stepperFragmentList = new ArrayList<>();

        // The request starts with only the journey id; locations, dates and payment arrive later
        // through onEvent.
        rideSharingRequestAd = new RideSharingRequestAd();
        rideSharingRequestAd.setJourneyId(journey.getId());

        final ReplyToJourneyChoosePickUpLocation pickUpLocation = new ReplyToJourneyChoosePickUpLocation();
        pickUpLocation.setArguments(ReplyToJourneyChooseLocationFragment.bundleRendezVousPoint(R.string.pickup_location, journey));
        stepperFragmentList.add(pickUpLocation);

        final ReplyToJourneyChooseDropOffLocation dropOffLocation = new ReplyToJourneyChooseDropOffLocation();
        dropOffLocation.setArguments(ReplyToJourneyChooseLocationFragment.bundleInfeedPoint(R.string.dropoff_location, journey));
        stepperFragmentList.add(dropOffLocation);

        // The first ride-sharing result's ad decides whether the dates step exists and what the
        // confirmation step shows.
        final RideSharingAd ad = journey.getFirstRideSharingAdResult().getAd();

        // For a ONEWAY ad the list is pickup, drop-off, confirmation (three steps); any other trip
        // type adds the dates step, for four.
        if (needToChooseDates(ad)) {
            stepperFragmentList.add(ReplyToJourneyChooseDatesFragment.createInstance(ad, journey.getId()));
        }

        // from and to are null here; onEvent sets them on the fragment once the location steps
        // validate.
        replyToJourneyConfirmationFragment = ReplyToJourneyConfirmationImpl.createInstance(ad, from, to, choices);
        stepperFragmentList.add(replyToJourneyConfirmationFragment);


        setFragment(stepperFragmentList);
        nextFragment();

    }

    /**
     * Returns false only for "ONEWAY". As a side effect it builds one AdDayChoice from the
     * departure date with outward true and return false, stored in both the field and the request,
     * so no dates step is needed. Any other value, including null, returns true.
     */
    private boolean needToChooseDates(final RideSharingAd ad) {
        if ("ONEWAY".equals(ad.getTriptype())) {
            choices = new ArrayList<>();
            choices.add(new AdDayChoice(ad.getDepartureDateFormatted(), true, false));
            rideSharingRequestAd.setChoices(choices);

            return false;
        }
        return true;
    }

    private void finishOptions() {
        // The progress dialog is dismissed first in both callbacks, so it closes whatever the
        // outcome.
        final ProgressDialog dialog = DialogsKt.indeterminateProgressDialog(this,
                R.string.reply_to_ad_journey_creation, null, null);
        dialog.show();
        final List<ReplyToJourneyRequest> replyToJourneyRequest = getReplyToJourneyRequest();
        Contents.get().getInstantServicev2()
                .replyToJourney(replyToJourneyRequest)
                .enqueue(new Callback<List<UserJourney>>() {
                    @Override
                    public void onFailure(final Call<List<UserJourney>> call, final Throwable t) {
                        dialog.dismiss();
                        // Transport failures, with no HTTP response, always get the generic
                        // failure message.
                        Tools.toast(MultimodalReplyToJourneyStepperActivity.this, getString(R.string.reply_to_ad_journey_creation_fail));
                    }

                    @Override
                    public void onResponse(final Call<List<UserJourney>> call, final Response<List<UserJourney>> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            // On this network success is confirmed in a non-cancelable dialog that
                            // navigates only when OK is tapped; elsewhere a toast is shown and
                            // navigation happens immediately.
                            if (NetworkIds.isAlesy()) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MultimodalReplyToJourneyStepperActivity.this)
                                        .setMessage(getString(R.string.success_replytoad_text))
                                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                            final Intent intent = getIntentOrDefault();
                                            // CLEAR_TOP removes activities above the target if it
                                            // is already in the task, so this stepper is not left
                                            // on the back stack.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            } else {
                                Tools.toast(MultimodalReplyToJourneyStepperActivity.this,
                                        getString(R.string.success_replytoad_text));

                                final Intent intent = getIntentOrDefault();
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                        } else {
                            // Starts empty, so a missing or unparseable error body falls through
                            // to the generic message.
                            String error = "";

                            try {
                                if (response.errorBody() != null) {
                                    // Any exception while reading or parsing the body is caught
                                    // and logged, leaving error as is; getError may still return
                                    // null, hence the null check below.
                                    error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class).getError();
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                            // Only a 400 whose error equals PAYMENT_MODE_INVALID gets the
                            // payment-mode toast; every other 400 and every other status share the
                            // generic failure toast.
                            if (response.code() == 400) {
                                if (error != null && error.equals(PAYMENT_MODE_INVALID_ERROR)) {
                                    Tools.toast(MultimodalReplyToJourneyStepperActivity.this,
                                            getString(R.string.reply_to_ad_invald_payment_mode));
                                } else {
                                    Tools.toast(MultimodalReplyToJourneyStepperActivity.this,
                                            getString(R.string.reply_to_ad_journey_creation_fail));
                                }
                            } else {
                                Tools.toast(MultimodalReplyToJourneyStepperActivity.this,
                                        getString(R.string.reply_to_ad_journey_creation_fail));
                            }
                        }
                    }
                });
    }

    /**
     * Wraps the single accumulated reply in a list because the service takes a list. Payment comes
     * from the step-4 selection, and from/to are converted into JourneyFromTo.
     */
    private List<ReplyToJourneyRequest> getReplyToJourneyRequest() {
        final ReplyToJourneyRequest request = new ReplyToJourneyRequest();
        request.journeyid = rideSharingRequestAd.getJourneyid();
        request.choices = rideSharingRequestAd.getChoices();
        request.payment = rideSharingRequestAd.getPaymentSelection();
        request.from = new JourneysParametersRequest.JourneyFromTo(rideSharingRequestAd.from);
        request.to = new JourneysParametersRequest.JourneyFromTo(rideSharingRequestAd.to);
        final List<ReplyToJourneyRequest> requestList = new ArrayList<>();
        requestList.add(request);
        return requestList;

    }


    /**
     * EventBus handler. The event index identifies the step that validated: 1 pickup, 2 drop-off,
     * 3 dates, 4 payment. Only VALID actions are applied. Each case stores its result in the
     * request and tracks its own Mixpanel event through the tag manager.
     */
    @SuppressWarnings({"unused", "ConstantConditions"})
    public void onEvent(final AdEventModel event) {
        journey.getFirstRideSharingAdResult().getAd();
        int index = event.getIndex();
        if (event.getAction() == AdEventModel.Action.VALID) {
            switch (index) {
                case 1: // meeting point step
                    from = event.getMeetingPoint();
                    rideSharingRequestAd.setFrom(event.getMeetingPoint());
                    replyToJourneyConfirmationFragment.setFrom(from);
                    rideSharingRequestAd.setFrom(from);
                    sdkTagManager.getValue().track(traceableEntry -> {
                        traceableEntry.mixpanel(Events.RIDESHARING_RESPONSE_PICKUP.getValue(), mixpanelTrackBuilder -> Unit.INSTANCE);
                        return Unit.INSTANCE;
                    });
                    break;
                case 2: // drop-off point step
                    to = event.getInfeedPoint();
                    replyToJourneyConfirmationFragment.setTo(to);
                    rideSharingRequestAd.setTo(to);
                    sdkTagManager.getValue().track(traceableEntry -> {
                        traceableEntry.mixpanel(Events.RIDESHARING_RESPONSE_DROPOFF.getValue(), mixpanelTrackBuilder -> Unit.INSTANCE);
                        return Unit.INSTANCE;
                    });
                    break;
                case 3: // dates step
                    // Posted only by the dates step, which exists only for non-one-way ads, so
                    // this never overwrites the one-way pre-fill from needToChooseDates.
                    choices = event.getChoices();
                    rideSharingRequestAd.setChoices(event.getChoices());
                    replyToJourneyConfirmationFragment.setChoices(choices);
                    sdkTagManager.getValue().track(traceableEntry -> {
                        traceableEntry.mixpanel(Events.RIDESHARING_RESPONSE_TIME.getValue(), mixpanelTrackBuilder -> Unit.INSTANCE);
                        return Unit.INSTANCE;
                    });
                    break;
                case 4: // payment step
                    // Takes the first payment mode; the confirmation step posts a list holding
                    // exactly one. The enum name and the event's price form the PaymentSelection.
                    PaymentModeEnum pme = event.getPaymentMode().get(0);
                    PaymentSelection paymentsSelection = new PaymentSelection(pme.name(), event.getPrice());
                    rideSharingRequestAd.setPaymentMode(paymentsSelection);
                    sdkTagManager.getValue().track(traceableEntry -> {
                        traceableEntry.mixpanel(Events.RIDESHARING_RESPONSE_OK.getValue(), mixpanelTrackBuilder -> Unit.INSTANCE);
                        return Unit.INSTANCE;
                    });
                    break;
                // Unknown indices are ignored.
                default:
            }

        }
    }

    @Override
    public void onStepperCompleted() {
        // Completing the last step is what triggers the network submission.
        finishOptions();
    }

    /**
     * Final step of the flow. The activity supplies the ad, pickup, drop-off and choices through
     * setters, and the base class's hooks are answered from these fields. When the settlement is
     * valid it posts the index-4 event carrying the payment mode and price.
     */
    public static class ReplyToJourneyConfirmationImpl extends ReplyToJourneyConfirmationFragment {

        private POI from;
        private POI to;
        private List<AdDayChoice> choices;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View v = super.onCreateView(inflater, container, savedInstanceState);
            // Remote data is requested every time the view is created, after the base view is
            // inflated.
            fetchAllRemoteData();
            return v;
        }


        /**
         * Values are passed through setters rather than an arguments bundle, so they live only in
         * this instance's fields.
         */
        public static ReplyToJourneyConfirmationImpl createInstance(final RideSharingAd ad, final POI from, final POI to, final List<AdDayChoice> choices) {
            final ReplyToJourneyConfirmationImpl replyToJourneyConfirmationFragment = new ReplyToJourneyConfirmationImpl();
            replyToJourneyConfirmationFragment.setAd(ad);
            replyToJourneyConfirmationFragment.setFrom(from);
            replyToJourneyConfirmationFragment.setTo(to);
            replyToJourneyConfirmationFragment.setChoices(choices);

            return replyToJourneyConfirmationFragment;
        }

        public void setAd(final RideSharingAd ad) {
            this.ad = ad;
        }

        public void setFrom(POI from) {
            this.from = from;
        }

        public void setTo(POI to) {
            this.to = to;
        }

        public void setChoices(List<AdDayChoice> choices) {
            this.choices = choices;
        }

        @Override
        public boolean onNextButton() {
            // price not yet known
            if (price == -1) {
                return false;
            }

            // A valid settlement posts the payment event and lets the stepper advance; an invalid
            // one shows a toast and keeps the user on this step.
            final boolean validSettlement = validSettlement();
            if (validSettlement) {
                AdEventModel adEventModel = new AdEventModel(4);
                adEventModel.setAction(AdEventModel.Action.VALID);
                final PaymentModeEnum paymentMode = getPaymentMode();
                final List<PaymentModeEnum> paymentModeEnums = new ArrayList<>();
                paymentModeEnums.add(paymentMode);
                adEventModel.setPaymentMode(paymentModeEnums);
                adEventModel.setPrice(getPrice());
                EventBus.getDefault().post(adEventModel);

                return true;
            } else {
                Tools.toast(getContext(), getString(R.string.reply_to_ad_inapropriate_settlement));
                return false;
            }
        }


        /**
         * Valid when the pme checkbox is absent or unchecked, or when the price does not exceed
         * walletAmount. For example, with pme checked and a wallet of 300, a price of 500 gives
         * false, while a price of 300 gives true because equality passes.
         */
        private boolean validSettlement() {
            boolean pmeChosen = false;
            if (pmeCheck != null) {
                pmeChosen = pmeCheck.isChecked();
            }

            return !pmeChosen
                            || (price <= walletAmount);
        }

        @Override
        protected ArrayList<AdDayChoice> getChoices() {
            // Returns the activity-supplied list by cast, not as a copy.
            return (ArrayList<AdDayChoice>) choices;
        }

        @Override
        protected String getCurrency() {
            return ad.getCurrency();
        }

        @Override
        protected int getPrice() {
            return price;
        }

        @Override
        protected boolean adCashOnly() {
            return ad.cashOnly();
        }

        @Override
        protected boolean adIsFree() {
            return ad.isFree();
        }

        @Override
        protected boolean adPmeOnly() {
            return ad.pmeOnly();
        }

        /**
         * The infeed (drop-off) point is the user-chosen destination, held in to.
         */
        @Override
        protected POI getInfeedPoint() {
            return to;
        }

        /**
         * The meeting (pickup) point is the user-chosen origin, held in from.
         */
        @Override
        protected POI getMeetingPoint() {
            return from;
        }

        @Override
        protected String getTo() {
            // Unlike getInfeedPoint, this returns the display name of the ad's own endpoint, not
            // the user's chosen point.
            return ad.getTo().getDisplayName();
        }

        @Override
        protected String getFrom() {
            return ad.getFrom().getDisplayName();
        }

        @Override
        public RideSharingAd getAd() {
            return ad;
        }
    }
}
