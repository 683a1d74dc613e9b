/*
 * Shows the last step of an ad-reply stepper: it fetches a price and the user's wallet balance at
 * the same time, then fills a recap of the reply and sets up the payment choices. A spinner stays
 * up until both request callbacks have returned. The recap is built and the content shown only
 * after a successful price response. Subclasses supply the ad, the chosen points, the day choices
 * and the payment flags. fetchAllRemoteData reads views inflated in onCreateView, so it must run
 * after onCreateView.
 */
package com.calberio.ridesharing.legacy.ads.request;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.is.android.Contents;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.PriceResponse;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.payment.wallet.Wallet;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.user.User;
import com.is.android.tools.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReplyToAdConfirmationFragment extends StepperFragment {
	private View rootView;
	private View progressBar;
	private View content;
	protected Switch pmeCheck;
	/**
	 * -1 means no price has arrived yet; a subclass can check this to block moving on.
	 */
	protected int price = -1;
	/**
	 * Stays 0 when the wallet request fails, so an online payment then passes a price check only
	 * if the price is 0 or less.
	 */
	protected int walletAmount = 0;
	/**
	 * Both done flags are cleared at the start of each fetch, and the spinner is hidden only once
	 * both are true.
	 */
	private boolean fetchPriceDone;
	private boolean fetchWalletDone;
	
	@Override
	public int getNextButtonText() {
	    return R.string.send;
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.ad_reply_to_confirmation_fragment, container, false);
		progressBar = rootView.findViewById(R.id.progressBar);
		content = rootView.findViewById(R.id.content);
		pmeCheck = (Switch) rootView.findViewById(R.id.pmeCheck);

		return rootView;
	}
	
	/**
	 * The content stays invisible until a price arrives. Each flag is reset just before its
	 * request, so a repeated call waits again for both new responses.
	 */
	protected void fetchAllRemoteData()
	{
		content.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
		fetchPriceDone = false;
		fetchPrice();
		
		fetchWalletDone = false;
		fetchWallet();
	}
	
	/**
	 * Either callback may finish first, so each one calls this and only the second hides the
	 * spinner. If the price fails, the spinner goes away but the content stays invisible.
	 */
	private void hideProgressBar()
	{
		if(fetchWalletDone && fetchPriceDone){
			progressBar.setVisibility(View.GONE);
		}
	}


	private void fetchPrice() {

		Contents.get().getInstantServicev3().calculatePrice(Tools.getIdPlaceForWS(getMeetingPoint()), Tools.getIdPlaceForWS(getInfeedPoint()), getAd().getId()).enqueue(new Callback<PriceResponse>() {

			@Override
			public void onResponse(Call<PriceResponse> call, Response<PriceResponse> response) {
				
				// The flag is set before the attachment check, so the spinner can still be
				// released when the fragment is gone.
				fetchPriceDone = true;
				hideProgressBar();
				
				// getString and getContext need the fragment to be attached, so a detached
				// fragment drops the result.
				if(!isAdded() || getActivity() == null){
					return;
				}

				if (!response.isSuccessful()) {
					Tools.toast(getContext(), getString(R.string.reply_to_ad_calculation_failed));
					return;
				}

				PriceResponse price = response.body();

				if(!isAdded() || getActivity() == null){
					return;
				}

				if ( price != null) {
					// The outer field is named explicitly because the local variable price hides
					// it.
					ReplyToAdConfirmationFragment.this.price = price.getPrice();
					content.setVisibility(View.VISIBLE);
					buildRecapView();
				} else {
					Tools.toast(getContext(), getString(R.string.reply_to_ad_calculation_failed));
				}
			}

			@Override
			public void onFailure(Call<PriceResponse> call, Throwable t) {
				
				fetchPriceDone = true;
				hideProgressBar();
				
				if (isAdded()) {
					Tools.toast(getContext(), getString(R.string.reply_to_ad_calculation_failed));
				}
				Timber.w(t);
			}
		});
	}
	
	private void fetchWallet()
	{
		// The current user's email is the key for the wallet lookup.
		User user = Contents.get().getUserManager().getUser();
		
		Contents.get().getUserService().getWallet(user.getEmail()).enqueue(new Callback<Wallet>() {
			@Override
			public void onResponse(Call<Wallet> call, Response<Wallet> response) {

				fetchWalletDone = true;
				hideProgressBar();

				if (!response.isSuccessful()) {
					return;
				}

				Wallet wallet = response.body();
				if ( wallet != null) {
					walletAmount = wallet.amount;
				}
			}

			@Override
			public void onFailure(Call<Wallet> call, Throwable t) {

				fetchWalletDone = true;
				hideProgressBar();
				
				walletAmount = 0;
				Timber.w(t);
			}
		});
	}
	
	public abstract RideSharingAd getAd();
	protected abstract int getPrice();
	protected abstract String getFrom();
	protected abstract String getTo();
	protected abstract String getCurrency();
	protected abstract boolean adIsFree();
	protected abstract boolean adCashOnly();
	protected abstract boolean adPmeOnly();
	protected abstract POI getMeetingPoint();
	protected abstract POI getInfeedPoint();
	protected abstract ArrayList<AdDayChoice> getChoices();
	
	/**
	 * The switch is looked up again from rootView; a checked switch means online payment, anything
	 * else means cash.
	 */
	public PaymentModeEnum getPaymentMode() {
		pmeCheck = (Switch) rootView.findViewById(R.id.pmeCheck);
		if (pmeCheck.isChecked()) {
			return PaymentModeEnum.ONLINE_MANGOPAY;
		} else {
			return PaymentModeEnum.CASH;
		}
	}

	/**
	 * Needs non-null meeting and infeed points, because their data is read for the display names.
	 */
	public void buildRecapView(){
		setTitle(getString(R.string.replyToAdTitle, getAd().getTextNameUser()));
		setMessage();
		setMeetingPoint(getMeetingPoint().getData().getDisplayName());
		setInfeedPoint(getInfeedPoint().getData().getDisplayName());
		setDates(getChoices());
		paymentMode();
	}
	
	private void setDates(ArrayList<AdDayChoice> choices) {
		LinearLayout dates = (LinearLayout)rootView.findViewById(R.id.containerDates);
		// Old rows are removed first, so rebuilding the recap does not repeat the dates.
		dates.removeAllViews();
		
		for(AdDayChoice choice: choices) {
    		View view = LayoutInflater.from(getContext()).inflate(R.layout.replytoad_daychoice_textview, null);
    		TextView date = (TextView)view.findViewById(R.id.text1);    		
    		date.setText(choice.getChoiceText());  		
    		dates.addView(view);
    	}
	}
	
	private void setMessage(){
		TextView confirmTxt = (TextView) rootView.findViewById(R.id.message);
		confirmTxt.setText(getString(R.string.reply_to_ad_confirmation_alert, getAd().getTextNameUser()));
	}
	
	/**
	 * The checks run in order. A free ad hides both options even if it is also cash-only. With no
	 * wallet, only the online option is hidden and the cash view keeps its layout state. The price
	 * text uses getPrice: 0 shows the free-journey text, and any other value is formatted with the
	 * ad currency.
	 */
	private void paymentMode() {
		boolean hasNoWallet = !Contents.get().getUserManager().getUser().isHasWallet();
		if(adIsFree()){
			disablePme();
			disableCash();
		} else if (adCashOnly()) {
			disablePme();
			enableCash();
		} else if (adPmeOnly()) {
			enablePmeSelection(true);
			disableCash();
		} else if(hasNoWallet){
			disablePme();
		} else {
			enableCash();
			enablePmeSelection(false);
		}
		
		TextView infos = (TextView)rootView.findViewById(R.id.priceText);
		if(getPrice() == 0){
			infos.setText( getString(R.string.reply_to_ad_free_journey)); 
		} else {
			infos.setText( getString(R.string.reply_to_ad_price_alert, Tools.getPrice(getCurrency(), getPrice())) );
		}
	}

	private void disableCash() {
		View vue = rootView.findViewById(R.id.notPmeconfirm);
		vue.setVisibility(View.GONE);
	}

	private void disablePme() {
		View vue = rootView.findViewById(R.id.paymentMode);
		vue.setVisibility(View.GONE);
	}


	private void enablePmeSelection(boolean mandatory){	
		// A mandatory switch is drawn in the lighter grey, because it cannot be changed.
		int textColor = getResources().getColor(mandatory? R.color.grey_dark_light: R.color.grey_dark);
	
		pmeCheck = (Switch) rootView.findViewById(R.id.pmeCheck);
		pmeCheck.setTextColor(textColor);
		View vue =rootView.findViewById(R.id.paymentMode);
		vue.setVisibility(View.VISIBLE);

		// When mandatory, the switch is locked on, so getPaymentMode always returns the online
		// mode. When optional, toggling it hides or shows the cash confirmation.
		if (mandatory) {
			pmeCheck.setEnabled(false);
			pmeCheck.setChecked(true);
		} else {
			pmeCheck.setEnabled(true);
			pmeCheck.setOnCheckedChangeListener((buttonView, isChecked) ->  {
				if (isChecked) {
					disableCash();
				} else {
					enableCash();
				}
			});
		}
	}

	private void enableCash(){
		View vue= rootView.findViewById(R.id.notPmeconfirm);
		vue.setVisibility(View.VISIBLE);
	}

	private void setInfeedPoint(String infeedPoint) {
		TextView infeedPointTextView = (TextView) rootView.findViewById(R.id.infeedPointText);
		infeedPointTextView.setText(infeedPoint);
	}

	private void setMeetingPoint(String meetingPoint) {
		TextView meetingPointTextView = (TextView) rootView.findViewById(R.id.meetingPointText);
		meetingPointTextView.setText(meetingPoint);
	}

	public void setTitle(String title) {
		TextView confirmNom = (TextView) rootView.findViewById(R.id.confirm_nom);
		confirmNom.setText(title);
	}
	
	public void setSubtitle(String subtitle) {
		// Writes to the same text view as setTitle, so whichever runs last is the one shown.
		TextView confirmNom = (TextView) rootView.findViewById(R.id.confirm_nom);
		confirmNom.setText(subtitle);
	}

	@Override
	public String getTitle(Context context) {
		// The confirmation is step 4 of 4.
		return context.getString(R.string.survey_answer_step_title,"4","4");
	}

	@Override
	public CharSequence getSubTitle(Context context) {
		return context.getString(R.string.replytoad_resume_title);
	}
}
