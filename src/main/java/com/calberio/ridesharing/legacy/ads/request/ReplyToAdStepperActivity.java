/*
 * Runs the reply-to-ad flow as a stepper: it reads the ad and optional places from the intent,
 * builds the steps, collects each step's result from EventBus events, and sends the ride-sharing
 * request when the stepper completes. The steps are pickup, drop-off, dates (skipped for one-way
 * trips) and confirmation. from, to, choices, paymentModes and avoidTolls are filled by onEvent
 * and read when the request is built. The same points and choices are pushed into the confirmation
 * fragment through its setters, so it can price the trip and show the recap.
 */
package com.calberio.ridesharing.legacy.ads.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.maps.android.ui.IconGenerator;
import com.calberio.log.Timber;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.stepper.StepperActivity;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.PaymentSelection;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.RideSharingRequestAd;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.sharedextensions.DialogsKt;
import com.is.android.tools.Tools;
import com.is.android.views.MainCalbeRio;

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

public class ReplyToAdStepperActivity extends StepperActivity {

	/**
	 * Carries the ad as a JSON string, parsed with the shared JsonMapper.
	 */
	public static final String INTENT_AD = "intent_ad";
	public static final String INTENT_PICKUP_PLACE = "intent_pickup_place";
	public static final String INTENT_DROPOFF_PLACE = "intent_dropoff_place";
	private RideSharingAd ad;
	private Place pickupPlace;
	private Place dropoffPlace;

	private ReplyToAdConfirmationImpl replyToAdConfirmationFragment;

	/**
	 * Resolved through Koin on the first getValue call.
	 */
	private Lazy<SDKTagManager> tagManager = KoinJavaComponent.inject(SDKTagManager.class);

	private POI from;
	private POI to;
	private List<AdDayChoice> choices;
	private PaymentModeEnum paymentModes;
	private int avoidTolls;
	


	@Override
	protected void initToolbar(Toolbar toolbar){
		Tools.configureToolbar(this, R.id.toolbar, R.string.optionadformat);
	}

	private void readExtras(final Intent intent) {
		if (intent != null) {
			final Bundle extras = intent.getExtras();

			if (extras != null) {
				try {
					// The places are read after the ad inside the same try, so a parse failure
					// leaves them unread as well.
					ad = JsonMapper.INSTANCE.mapper().readValue(extras.getString(INTENT_AD), RideSharingAd.class);

					pickupPlace = extras.getParcelable(INTENT_PICKUP_PLACE);
					dropoffPlace = extras.getParcelable(INTENT_DROPOFF_PLACE);

					// Extras are cleared once consumed.
					extras.clear();
				} catch (IOException e) {
					Timber.w(e);
				}
			}
		}
	}

	/**
	 * At this point from and to are still null. The confirmation fragment is created with them
	 * anyway and gets the real points later through onEvent.
	 */
	public void initApp(Bundle savedInstanceState) {
		readExtras(getIntent());

		List<StepperFragment> stepperFragments = new ArrayList<>();
		ReplyToAdChoosePickUpLocation selectMeeting = new ReplyToAdChoosePickUpLocation();
		selectMeeting.setPlace(pickupPlace);
		selectMeeting.setArguments(ReplyToAdChooseLocation.bundle(ad, R.string.pickup_location));
		ReplyToAdChooseDropOffLocation selectInfeed = new ReplyToAdChooseDropOffLocation();
		selectInfeed.setPlace(dropoffPlace);
		selectInfeed.setArguments(ReplyToAdChooseLocation.bundle(ad, R.string.dropoff_location));
		ReplyToAdChooseDatesFragment selectDatess = ReplyToAdChooseDatesFragment.createInstance(ad);
		
		stepperFragments.add(selectMeeting);
		stepperFragments.add(selectInfeed);
		
		// With a ONEWAY trip, the steps are pickup, drop-off and confirmation (3). The single day
		// choice comes from the departure date. For any other trip type the dates step is added (4
		// steps), and choices stays null until that step's event arrives.
		if("ONEWAY".equals(ad.getTriptype())){
			choices = new ArrayList<>();
			choices.add(new AdDayChoice(ad.getDepartureDateFormatted(), true, false));
		} else {
			stepperFragments.add(selectDatess);
		}
		
		replyToAdConfirmationFragment= ReplyToAdConfirmationImpl.createInstance(ad, from, to, choices);
		stepperFragments.add(replyToAdConfirmationFragment);

		setFragment(stepperFragments);
		
		nextFragment();
	}

	private void finishOptions() {
		// The progress dialog is dismissed in both callbacks, so it never outlives the request.
		final ProgressDialog dialog = DialogsKt.indeterminateProgressDialog(this, Integer.valueOf(R.string.reply_to_ad_journey_creation), null, null);
		dialog.show();

		Contents.get().getInstantService().sendRideSharingRequest("C", ad.getId(), getRideSharingRequestAd()).enqueue(new Callback<Void>() {

			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				dialog.dismiss();

				if (response.isSuccessful()) {
					Tools.toast(ReplyToAdStepperActivity.this, getString(R.string.success_replytoad_text));

					Intent intentMain = getIntentOrDefault("MAIN", MainCalbeRio.class);
					// Brings the main screen to the front and clears the activities above it.
					intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentMain);
				} else {
					Tools.toast(ReplyToAdStepperActivity.this, getString(R.string.reply_to_ad_journey_creation_fail));
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				dialog.dismiss();
				Tools.toast(ReplyToAdStepperActivity.this, getString(R.string.reply_to_ad_journey_creation_fail));
			}
		});
	}

	/**
	 * For a return-matching ad, from and to are swapped, so the request starts at the chosen
	 * drop-off point. The payment selection uses the name of the chosen mode and the ad's own
	 * price, not the price fetched by the confirmation step.
	 */
	private RideSharingRequestAd getRideSharingRequestAd() {
		RideSharingRequestAd request;
		if(ad.isReturnMatching()){
			request = new RideSharingRequestAd(to, from, choices, new PaymentSelection(paymentModes.name(), ad.getPrice()), avoidTolls);
		} else {
			request = new RideSharingRequestAd(from, to, choices, new PaymentSelection(paymentModes.name(), ad.getPrice()), avoidTolls);	
		}
		
		return request;
	}

	// Step index: 1 pickup, 2 drop-off, 3 dates, 4 confirmation
	@SuppressWarnings("unused")
	public void onEvent(AdEventModel event) {
		int index = event.getIndex();
		if (event.getAction() == AdEventModel.Action.VALID) {
			switch (index) {

			case 1:
				this.from = event.getMeetingPoint();
				// Steps 1 to 3 also forward their result to the confirmation fragment, which reads
				// the points when it builds its view to request a price.
				replyToAdConfirmationFragment.setFrom(from);
				tagManager.getValue().track(buidler -> {buidler.mixpanel(Events.RIDESHARING_RESPONSE_PICKUP.getValue(), trackBuilder -> {return  Unit.INSTANCE;});return Unit.INSTANCE;});
				break;
			case 2:
				this.to = event.getInfeedPoint();
				replyToAdConfirmationFragment.setTo(to);
				tagManager.getValue().track(buidler -> {buidler.mixpanel(Events.RIDESHARING_RESPONSE_DROPOFF.getValue(), trackBuilder -> {return  Unit.INSTANCE;});return Unit.INSTANCE;});
				break;
			case 3:
				this.choices= event.getChoices();
				replyToAdConfirmationFragment.setChoices(choices);
				tagManager.getValue().track(buidler -> {buidler.mixpanel(Events.RIDESHARING_RESPONSE_TIME.getValue(), trackBuilder -> {return  Unit.INSTANCE;});return Unit.INSTANCE;});
				break;
			case 4:
				// Only the first mode is used; the confirmation step always posts a list with
				// exactly one entry.
				this.paymentModes = event.getPaymentMode().get(0);
				this.avoidTolls = event.getAvoidTolls();
				tagManager.getValue().track(buidler -> {buidler.mixpanel(Events.RIDESHARING_RESPONSE_OK.getValue(), trackBuilder -> {return  Unit.INSTANCE;});return Unit.INSTANCE;});
				break;
			default:
				break;
			}
		}

	}


	@Override
	public void onStepperCompleted() {
		finishOptions();
	}
	
	/**
	 * The concrete confirmation step. It keeps its own references to the ad, points and choices,
	 * set by createInstance and later by the activity's onEvent.
	 */
	public static class ReplyToAdConfirmationImpl extends ReplyToAdConfirmationFragment {
		private RideSharingAd ad;
		private POI from;
		private POI to;
		private List<AdDayChoice> choices;
		
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
		{
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// The price request reads the meeting and infeed points, so steps 1 and 2 must already
			// have set them when this view is created.
			fetchAllRemoteData();
			return view;
		}
		
		public static ReplyToAdConfirmationImpl createInstance(RideSharingAd ad, POI from, POI to, List<AdDayChoice> choices) 
		{
			ReplyToAdConfirmationImpl fragment = new ReplyToAdConfirmationImpl();
			fragment.setAd(ad);
			fragment.setFrom(from);
			fragment.setTo(to);
			fragment.setChoices(choices);
			
			return fragment;
		}

		public void setAd(RideSharingAd ad) {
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
			// Stays on this step until a price has been received.
			if(price == -1){
				return false;
			}
			
			// On success, posts the step-4 event with the chosen mode and the ad's toll setting.
			if(validSettlement()){
				AdEventModel event = new AdEventModel(4);
				event.setAction(AdEventModel.Action.VALID);
				List<PaymentModeEnum> list = new ArrayList<PaymentModeEnum>();
				list.add(getPaymentMode());
				event.setPaymentMode(list);
				event.setAvoidTolls(ad.isAvoidingTolls());
				EventBus.getDefault().post(event);
				return true;
			} else {
				Tools.toast(getContext(), getString(R.string.reply_to_ad_inapropriate_settlement));
			}
			
			return false;
		}
	
		private boolean validSettlement() {
			// Cash always passes; online needs the price to be covered by the wallet. For example,
			// a price of 1200 with a wallet of 1000 fails and shows the settlement toast.
			return !pmeCheck.isChecked() || price <= walletAmount;
		}

		@Override
		public RideSharingAd getAd() {
			return ad;
		}
		
		@Override
		protected int getPrice() {
			return price;
		}
		
		@Override
		protected POI getInfeedPoint() {
			return to;
		}

		@Override
		protected POI getMeetingPoint() {
			return from;
		}
		
		@Override
		protected String getFrom() {
			return ad.getFrom().getDisplayName();
		}

		@Override
		protected String getTo() {
			return ad.getTo().getDisplayName();
		}
		
		@Override
		protected ArrayList<AdDayChoice> getChoices() {
			// The cast works only for an ArrayList; the one-way list built in initApp is one.
			return (ArrayList<AdDayChoice>) choices;
		}

		@Override
		protected String getCurrency() {
			return ad.getCurrency();
		}
		
		@Override
		protected boolean adIsFree() {
			return ad.isFree();
		}
		
		@Override
		protected boolean adCashOnly() {
			return ad.cashOnly();
		}

		@Override
		protected boolean adPmeOnly() {
			return ad.pmeOnly();
		}
	}
	
	
	/**
	 * The drop-off step: a magenta marker labelled with the destination text, centred on the
	 * supplied place when there is one, and posting event index 2 with the selected point as the
	 * infeed point.
	 */
	public static class ReplyToAdChooseDropOffLocation extends ReplyToAdChooseLocation {
		private Place place;
		
		public void setPlace(Place pickupPlace) {
			this.place = pickupPlace;
		}
		
		@Override
		protected Drawable getMarkerDrawable() {
			IconGenerator icon = new IconGenerator(getActivity());
			icon.setColor(Tools.color(R.color.is_magenta));
			icon.setTextAppearance(R.style.TextDepartureArrival);
			Bitmap iconBitmap = icon.makeIcon(getString(R.string.reply_to_ad_to));
			return new BitmapDrawable(getResources(), iconBitmap);
		}

		@Override
		protected LatLng pointToCenter() {
			// Falls back to the network's position when no place was passed, or when it has no
			// position.
			if (place != null && place.getPosition() != null) {
				return LocationExtKt.toModel(place.getPosition());
			} else {
				return Contents.get().getNetwork().getPosition();
			}
		}
		
		@Override
		protected AdEventModel validationEvent() {
			AdEventModel event = new AdEventModel(2);
			event.setAction(AdEventModel.Action.VALID);
			event.setInfeedPoint(poiSelected);
			return event;
		}
		
		@Override
		public String getTitle(Context context) {
			return context.getString(R.string.survey_answer_step_title,"2","4");
		}
		
		@Override
		public CharSequence getSubTitle(Context context) {
			return context.getString(R.string.choice_infeed_point);
		}
	}
	
	
	/**
	 * The pickup step: a blue marker, the same centring fallback, and event index 1 carrying the
	 * selected point as the meeting point.
	 */
	public static class ReplyToAdChoosePickUpLocation extends ReplyToAdChooseLocation {
		private Place place;
		
		public void setPlace(Place pickupPlace) {
			this.place = pickupPlace;
		}
		
		@Override
		protected Drawable getMarkerDrawable() {
			IconGenerator icon = new IconGenerator(getActivity());
			icon.setColor(Tools.color(R.color.is_blue));
			icon.setTextAppearance(R.style.TextDepartureArrival);
			Bitmap iconBitmap = icon.makeIcon(getString(R.string.reply_to_ad_from));
			return new BitmapDrawable(getResources(), iconBitmap);
		}

		@Override
		protected LatLng pointToCenter() {
			if (place != null && place.getPosition() != null) {
				return LocationExtKt.toModel(place.getPosition());
			} else {
				return Contents.get().getNetwork().getPosition();
			}
		}
		
		@Override
		protected AdEventModel validationEvent() {
			AdEventModel event = new AdEventModel(1);
			event.setAction(AdEventModel.Action.VALID);
			event.setMeetingPoint(poiSelected);
			return event;
		}

		@Override
		public String getTitle(Context context) {
			// Pickup is step 1 of 4, even when a one-way trip has only three steps.
			return context.getString(R.string.survey_answer_step_title,"1","4");
		}
		
		@Override
		public CharSequence getSubTitle(Context context) {
			return context.getString(R.string.choice_meeting_point);
		}
	}

}
