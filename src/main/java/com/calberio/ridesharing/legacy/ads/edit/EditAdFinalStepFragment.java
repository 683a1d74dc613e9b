/*
 * Final step of the ad-editing stepper: it builds the options form (payment modes, free ride,
 * price, tolls, community visibility, matching notifications, vehicle) and pre-fills it from the
 * ad stored under "intent_ad" in the arguments. On the next button it validates the form and posts
 * an AdEventModel with the collected values on the default EventBus. The free-ride box controls
 * whether the price picker and both payment boxes are enabled, and the wallet flag computed in
 * onCreateView keeps the online box disabled when they are re-enabled. The price is shown only for
 * DRIVER ads that have road infos on networks without RIDESHARING_IS_FREE, and getPrice applies
 * the same rule.
 */
package com.calberio.ridesharing.legacy.ads.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.is.android.Contents;
import com.is.android.components.layouts.PricePickerLayout;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.payment.PaymentMode;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.user.User;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;
import com.is.android.views.communities.CommunityModel;
import com.is.android.views.user.profile.UserVehicleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditAdFinalStepFragment extends StepperFragment {

	private EditText comment;


	private View rootView;
	/**
	 * Online payment box; it is checked when the ad lists ONLINE_MANGOPAY and maps back to that
	 * mode in getPaymentMode.
	 */
	private AppCompatCheckBox cb;
	private AppCompatCheckBox cashPayment;
	private AppCompatCheckBox freeRide;
	private CheckBox avoidTolls;
	private CheckBox visibleToCommunityOnly;
	private CheckBox matchingNotifications;
	private PricePickerLayout price;
	private LinearLayout vehiclesContainer;
	private UserVehicleView userVehicleView;

	private EventBus bus = EventBus.getDefault();
	/**
	 * Ad type, taken from the argument ad or set through setTypeAd; only "DRIVER" shows the price
	 * picker and gives a non-zero price.
	 */
	private String typeAd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(getArguments() != null && getArguments().get("intent_ad") != null) {
			this.ad = getArguments().getParcelable("intent_ad");
			typeAd = ad.getType();
		}
		User user = Contents.get().getUserManager().getUser();
		final boolean noWallet;
		// Evaluated as (user present and without wallet) or DISABLE_WALLET set, so a null user
		// alone leaves noWallet false.
		if(user != null && !user.isHasWallet() || Contents.get().getNetwork().hasOption("DISABLE_WALLET")) {
			noWallet = true;
		} else {
			noWallet = false;
		}
		
		rootView = inflater.inflate(R.layout.create_ad_final_step_fragment,
				container, false);
		cb = (AppCompatCheckBox) rootView.findViewById(R.id.cb);
		cashPayment = (AppCompatCheckBox) rootView.findViewById(R.id.cashPayment);
		freeRide = (AppCompatCheckBox) rootView.findViewById(R.id.freeRide);
		avoidTolls = (AppCompatCheckBox) rootView.findViewById(R.id.checkbox_avoid_tolls);
		visibleToCommunityOnly = (AppCompatCheckBox) rootView.findViewById(R.id.checkbox_visible_to_community_only);
		matchingNotifications = (AppCompatCheckBox) rootView.findViewById(R.id.checkbox_matching_notifications);

		vehiclesContainer =  (LinearLayout)rootView.findViewById(R.id.vehicles_container);
		// userVehicleView is left null when the user has no vehicles, and onNextButton then sends
		// no vehicle id.
		if(Contents.get().getUserManager().getUser().hasVehicles()){
			userVehicleView = (UserVehicleView) rootView.findViewById(R.id.user_vehicle_view);
			// The ad's vehicle id is set before setVehicle fills the view from the user.
			if (ad != null && ad.getVehicle() != null) userVehicleView.setVehicleId(ad.getVehicle().getId());
			userVehicleView.setVehicle(Contents.get().getUserManager().getUser());
		}else{
			vehiclesContainer.setVisibility(View.GONE);
		}


		if(noWallet) {
			disablePme();
		}
		// Registered before the pre-fill below, so setChecked(ad.isFree()) with true fires it and
		// disables price and payment boxes; price must be assigned before that call, which it is.
		freeRide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setFreeRide();
					EditAdFinalStepFragment.this.disablePaymentMode();

				} else {
					enablePrice();
					// Passing the captured noWallet keeps the online box disabled when a free ride
					// is unchecked without a wallet.
					EditAdFinalStepFragment.this.enablePaymentMode(noWallet);
				}
			}

		});
		price = (PricePickerLayout) rootView.findViewById(R.id.priceInfoText);
		setPricePicker();
		comment = (EditText) rootView.findViewById(R.id.comment);
		comment.setHintTextColor(getResources().getColor(R.color.grey_dark_light));
		// Hidden by default and shown only when communities are enabled and the user belongs to
		// one.
		visibleToCommunityOnly.setVisibility(View.GONE);

		if(Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES") && CommunityModel.userHasCommunity()) {
			visibleToCommunityOnly.setVisibility(View.VISIBLE);
		}

		if (Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
			rootView.findViewById(R.id.paymentModes).setVisibility(View.GONE);
		}
		if (ad != null) {
			comment.setText(ad.getComment());
			freeRide.setChecked(ad.isFree());
			avoidTolls.setChecked(ad.isAvoidingTolls());
			matchingNotifications.setChecked(ad.getMatchingNotifications());

			// Both boxes are cleared first, so only modes in the ad's list end up checked; a list
			// holding only CASH leaves the online box unchecked.
			cb.setChecked(false);
			cashPayment.setChecked(false);
			for (PaymentMode paymentMode : ad.getPaymentmodes()) {
				if (paymentMode.getId().equals(PaymentModeEnum.ONLINE_MANGOPAY.name()))
					cb.setChecked(true);
				if (paymentMode.getId().equals(PaymentModeEnum.CASH.name()))
					cashPayment.setChecked(true);
			}
			price.setCurrentValue(ad.getPrice());
			price.refreshText();


			// default value or restore value
			if (StringTools.isNotEmpty(ad.getCommunityid())) {
				this.visibleToCommunityOnly.setChecked(true);
			}
		}
		return rootView;
	}

	/**
	 * Called only from onCreateView, so a later setTypeAd does not change the picker's visibility;
	 * on failure the whole price container is hidden.
	 */
	private void setPricePicker() {
		if(typeAd != null && typeAd.equals("DRIVER") && getRoadInfos() != null && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
			price.setVisibility(View.VISIBLE);
			price.setRoadInfos(getRoadInfos());
		} else {
			rootView.findViewById(R.id.priceContainer).setVisibility(View.GONE);
		}
	}

	public void setTypeAd(String typeAd) {
		this.typeAd = typeAd;
	}

	/**
	 * Disables only the online box; cash stays usable without a wallet.
	 */
	private void disablePme() {
		int color = getActivity().getResources().getColor(R.color.grey_dark_light);
		cb.setTextColor(color);
		cb.setEnabled(false);
	}

	private void enablePaymentMode(boolean noWallet) {
		int color = getActivity().getResources().getColor(R.color.grey_dark);
		cashPayment.setTextColor(color);
		cashPayment.setEnabled(true);
		if(!noWallet) {
			cb.setTextColor(color);
			cb.setEnabled(true);
		}
	}

	private void enablePrice() {
		price.enablePicker();
	}

	private float getMinValue() {
		// Scales the cost down by 100, so an rscost of 250 gives 2.5f.
		return getRoadInfos().getRscost() / 100f;
	}

	private void disablePaymentMode() {
		int color = getActivity().getResources().getColor(R.color.grey_dark_light);
		cashPayment.setTextColor(color);
		cashPayment.setEnabled(false);
		cb.setTextColor(color);
		cb.setEnabled(false);
	}
	
	private void setFreeRide() {
		price.disablePicker();
	}

	@Override
	public void onStop() {
		// Hides the soft keyboard when the step stops; HIDE_NOT_ALWAYS leaves it open if the user
		// explicitly forced it up.
		InputMethodManager imm = (InputMethodManager)getActivity().getApplicationContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onStop();
	}

	private boolean noCommuntiy() {
		User user = Contents.get().getUserManager().getUser();
		// A null or empty community id both count as having no community.
		return user.getCommunityId() == null || user.getCommunityId().equals("");
	}

	/**
	 * A free ride gives 0; otherwise the picker value counts only under the same conditions that
	 * make it visible, so a PASSENGER ad also gives 0.
	 */
	private int getPrice() {
		if (freeRide.isChecked()) {
			return 0;
		} else if (typeAd != null && typeAd.equals("DRIVER") && getRoadInfos() != null && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
			return price.getCurrentValue();
		} else {
			return 0;
		}
	}
	
	private boolean validParameter() {
		return checkPaymentMode();
	}

	private boolean checkPaymentMode() {
		// At least one payment mode must be checked, unless the ride is free (its payment boxes
		// are then disabled, as on creation); otherwise a toast is shown and the step does not
		// advance.
		boolean noPaymentMode = !cb.isChecked() && !cashPayment.isChecked() && !freeRide.isChecked();
		if (noPaymentMode)
			Tools.toast(getActivity(),
					getString(R.string.error_message_no_payment_mode));
		return !noPaymentMode;
	}

	/**
	 * Returns the user's community id only when the user has one and the box is checked, else an
	 * empty string, never null.
	 */
	public String getCommunity() {
		if (noCommuntiy())  {
			return "";
		} else {
			User user= Contents.get().getUserManager().getUser();
			return this.visibleToCommunityOnly.isChecked() ? user.getCommunityId()
					: "";
		}
	}

	/**
	 * Order is online then cash; a free ride passes validation with an empty list.
	 */
	public List<PaymentModeEnum> getPaymentMode() {
		List<PaymentModeEnum> paymentModes = new ArrayList<>();

		if(cb.isChecked()) paymentModes.add(PaymentModeEnum.ONLINE_MANGOPAY);
		if(cashPayment.isChecked()) paymentModes.add(PaymentModeEnum.CASH);
		return paymentModes;
	}

	@Override
	public boolean onNextButton() {
		// Returning false keeps the stepper on this step after the toast from checkPaymentMode.
		if (validParameter()) {
			Integer vehicleId = (userVehicleView == null) ? null : userVehicleView.getVehicleId();
			AdEventModel model = new AdEventModel(4);
			model.setAction(AdEventModel.Action.VALID);
			model.setPrice(getPrice());
			model.setCommunityId(getCommunity());
			model.setPaymentMode(getPaymentMode());
			// A missing vehicle id is left unset in the model instead of being sent as null.
			if (vehicleId != null) model.setVehicleid(vehicleId);
			// An empty comment is not set on the model.
			if (comment.getText() != null && comment.getText().length() > 0)
				model.setComment(comment.getText().toString());
			model.setAvoidTolls(avoidTolls.isChecked());
			model.setMatchingNotifications(matchingNotifications.isChecked());
			bus.post(model);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getNextButtonText() {
		return R.string.edit;
	}
}
