/*
 * Shows the last step of replying to a rideshare ad: a summary of the driver, the meeting and drop
 * points, the chosen days and the comment, then the price and a choice between online payment and
 * cash. fetchAllRemoteData hides the content behind a progress bar and starts two asynchronous
 * requests, one for the price and one for the user's wallet. The price callback fills in the price
 * text and reveals the content. The wallet callback stores the balance and then builds the
 * summary, whose last step decides which payment controls to show from that balance. Subclasses
 * supply the ad, the points, the days, the currency and the ad's payment rules through the
 * abstract methods, and onCreateView must have run before any of this, since every view is looked
 * up under rootView.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public abstract class ReplyToJourneyConfirmationFragment extends StepperFragment {

    private View rootView;
    private View progressBar;
    private View content;
    /**
     * Assigned only in enablePmeSelection, so it stays null until a payment branch that shows the
     * switch has run; paymentMode's last branch relies on that call coming first.
     */
    protected Switch pmeCheck;

    /**
     * Stays -1 until a successful price response stores the server value; the price text itself is
     * built from getPrice(), not from this field.
     */
    protected int price = -1;
    /**
     * Balance from the wallet response; it stays or falls to 0 on failure, on an unsuccessful
     * response or on a null body, and 0 locks the online payment switch.
     */
    protected int walletAmount = 0;
    /**
     * Both flags are reset by fetchAllRemoteData and set by their callbacks; hideProgressBar waits
     * for both.
     */
    private boolean fetchWalletDone;
    private boolean fetchPriceDone;

    @Override
    public int getNextButtonText() {
        return R.string.send;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up once here; all later lookups go through rootView.
        rootView = inflater.inflate(R.layout.ad_reply_to_confirmation_fragment, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        content = rootView.findViewById(R.id.content);
        return rootView;
    }

    /**
     * Fetches the wallet by the current user's email; success and failure both set the flag, try
     * to hide the progress bar and build the summary, so a failed wallet request still builds it
     * with a balance of 0.
     */
    private void fetchWallet() {
        User user = Contents.get().getUserManager().getUser();


        Contents.get().getUserService().getWallet(user.getEmail()).enqueue(new Callback<Wallet>() {

            @Override
            public void onResponse(@NonNull Call<Wallet> call, @NonNull Response<Wallet> response) {
                // The flag is set before hideProgressBar so that its check counts this request as
                // finished.
                fetchWalletDone = true;
                hideProgressBar();

                if (response.isSuccessful()) {
                    Wallet oldWallet = response.body();
                    if (oldWallet != null)
                        walletAmount = oldWallet.amount;
                }
                buildRecapView();
            }

            @Override
            public void onFailure(@NonNull Call<Wallet> call, @NonNull Throwable t) {
                fetchWalletDone = true;
                hideProgressBar();
                walletAmount = 0;
                buildRecapView();
                Timber.w(t);

            }
        });
    }

    /**
     * The wallet path hides the progress bar only when the price request has also returned; the
     * price callbacks hide it directly.
     */
    private void hideProgressBar() {
        if (fetchWalletDone && fetchPriceDone) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the price for the meeting point, the drop point and the ad id; the content stays
     * invisible unless a successful answer arrives while the fragment is attached.
     */
    protected void fetchPrice() {
        content.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Contents.get().getInstantServicev3()
                .calculatePrice(Tools.getIdPlaceForWS(getMeetingPoint()), Tools.getIdPlaceForWS(getInfeedPoint()), getAd().getId())
                .enqueue(new Callback<PriceResponse>() {

                    @Override
                    public void onFailure(Call<PriceResponse> call, Throwable t) {
                        fetchPriceDone = true;
                        progressBar.setVisibility(View.GONE);
                        // getString and the toast need an attached fragment, so a failure that
                        // arrives after leaving the screen shows nothing.
                        if (isAdded()) {
                            Tools.toast(getContext(), getString(R.string.reply_to_ad_calculation_failed));
                        }
                    }

                    @Override
                    public void onResponse(Call<PriceResponse> call, retrofit2.Response<PriceResponse> response) {
                        PriceResponse priceResponse = response.body();
                        fetchPriceDone = true;
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful() && priceResponse != null) {

                            // Example: a successful answer with getPrice() at 0 shows the free
                            // journey text; any other value is formatted with getCurrency() into
                            // the price alert.
                            if (ReplyToJourneyConfirmationFragment.this.isAdded() && getActivity() != null) {
                                price = priceResponse.getPrice();
                                content.setVisibility(View.VISIBLE);
                                TextView priceText = rootView.findViewById(R.id.priceText);
                                if (getPrice() == 0) {
                                    priceText.setText(getString(R.string.reply_to_ad_free_journey));
                                } else {
                                    priceText.setText(getString(R.string.reply_to_ad_price_alert, Tools.getPrice(getCurrency(), getPrice())));
                                }
                            }
                        } else if (isAdded()) {

                            Tools.toast(getContext(), getString(R.string.reply_to_ad_calculation_failed));

                        }

                    }
                });
    }

    /**
     * Reads the switch from the view tree rather than the field, so this works even if pmeCheck
     * was never assigned; a checked switch maps to online payment, anything else to cash.
     */
    public PaymentModeEnum getPaymentMode() {
        if (((Switch) rootView.findViewById(R.id.pmeCheck)).isChecked()) {
            return PaymentModeEnum.ONLINE_MANGOPAY;
        }
        return PaymentModeEnum.CASH;
    }

    /**
     * Runs from the wallet callbacks, so walletAmount is already settled. paymentMode runs last
     * because it depends on it. A wallet answer that comes after the screen was left builds
     * nothing, as strings and resources need an attached fragment.
     */
    public void buildRecapView() {
        if (!isAdded()) {
            return;
        }
        setTitle(getString(R.string.replyToAdTitle, getAd().getTextNameUser()));
        setMessage();
        setComment();
        setMeetingPoint(getMeetingPoint().getData().getDisplayName());
        setInfeedPoint(getInfeedPoint().getData().getDisplayName());
        setDates(getChoices());
        paymentMode();
    }

    private void setDates(ArrayList<AdDayChoice> dates) {
        LinearLayout linearLayout = rootView.findViewById(R.id.containerDates);
        // Old rows are removed first, so building the summary again does not duplicate the days.
        linearLayout.removeAllViews();
        for (AdDayChoice date : dates) {
            // Each day is inflated without a parent and then added to the container.
            View l = LayoutInflater.from(getContext()).inflate(R.layout.replytoad_daychoice_textview, null);
            TextView tv = l.findViewById(R.id.text1);
            tv.setText(date.getChoiceText());
            linearLayout.addView(l);
        }
    }

    private void setMessage() {
        TextView message = rootView.findViewById(R.id.message);
        message.setText(getString(R.string.reply_to_ad_confirmation_alert, getAd().getTextNameUser()));
    }

    private void setComment() {

        // Without a comment the comment view keeps whatever the layout gives it.
        if (getAd().hasComment()){
            TextView comment = rootView.findViewById(R.id.comment);
            comment.setText(getAd().getComment());
        }
    }

    /**
     * The first matching case wins: a free ad hides both choices; a cash-only ad hides online and
     * shows cash; an online-only ad shows the switch and hides cash; a user without a wallet loses
     * online and the cash view is left as is; otherwise the switch is shown. Example: an ad taking
     * both, a user with a wallet and a balance of 1500 gets an enabled, checked switch.
     */
    private void paymentMode() {
        boolean isUserHasWallet = Contents.get().getUserManager().getUser().isHasWallet();
        boolean isNotPme = !isUserHasWallet;

        if (adIsFree()) {
            disablePme();
            disableCash();
        } else if (adCashOnly()) {
            disablePme();
            enableCash();
        } else if (adPmeOnly()) {
            enablePmeSelection(false);
            disableCash();
        } else if (isNotPme) {
            disablePme();
        } else {
            enablePmeSelection(false);
            // online payment is preselected when the wallet is not empty
            pmeCheck.setChecked(walletAmount != 0);
        }
    }

    /**
     * Both flags are reset before the requests start, so hideProgressBar waits for the new pair
     * and not for earlier results.
     */
    protected void fetchAllRemoteData() {
        content.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        fetchPriceDone = false;
        fetchPrice();
        fetchWalletDone = false;
        fetchWallet();
    }

    protected abstract String getCurrency();

    protected abstract POI getInfeedPoint();

    protected abstract POI getMeetingPoint();

    public abstract RideSharingAd getAd();

    protected abstract int getPrice();

    protected abstract ArrayList<AdDayChoice> getChoices();

    protected abstract String getTo();

    protected abstract boolean adIsFree();

    protected abstract boolean adCashOnly();

    protected abstract boolean adPmeOnly();

    protected abstract String getFrom();

    // GUI

    private void disableCash() {
        rootView.findViewById(R.id.notPmeconfirm).setVisibility(View.GONE);
    }

    private void disablePme() {
        rootView.findViewById(R.id.paymentMode).setVisibility(View.GONE);
    }

    /**
     * Every call here passes false, so the text uses grey_dark and the switch locks only when the
     * balance is 0: it is then shown, disabled and unchecked.
     */
    private void enablePmeSelection(boolean disabled) {
        int colorRes = disabled ? R.color.grey_dark_light : R.color.grey_dark;
        @ColorInt int color = getResources().getColor(colorRes);
        pmeCheck = rootView.findViewById(R.id.pmeCheck);
        pmeCheck.setTextColor(color);
        rootView.findViewById(R.id.paymentMode).setVisibility(View.VISIBLE);

        if (disabled || walletAmount == 0) {
            pmeCheck.setEnabled(false);
            pmeCheck.setChecked(walletAmount != 0);
        } else {
            pmeCheck.setEnabled(true);
            // Checking the switch hides the cash confirmation; unchecking it brings that back
            // unless the ad is online-only.
            pmeCheck.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    disableCash();
                } else if (!adPmeOnly()) {
                    enableCash();
                }
            });

            // For an online-only ad with funds the switch is preselected; the listener set just
            // above reacts to that change and hides cash.
            if (adPmeOnly()) {
                pmeCheck.setChecked(walletAmount != 0);
            }
        }
    }

    private void enableCash() {
        rootView.findViewById(R.id.notPmeconfirm).setVisibility(View.VISIBLE);
    }

    private void setInfeedPoint(String text) {
        ((TextView) rootView.findViewById(R.id.infeedPointText)).setText(text);
    }

    private void setMeetingPoint(String text) {
        ((TextView) rootView.findViewById(R.id.meetingPointText)).setText(text);
    }

    /**
     * The title text goes into the confirm_nom view.
     */
    public void setTitle(String text) {
        TextView view = rootView.findViewById(R.id.confirm_nom);
        view.setText(text);
    }

    public void setSubtitle(String text) {
        TextView view = rootView.findViewById(R.id.confirm_nom);
        view.setText(text);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.survey_answer_step_title, "4", "4");
    }

    @Override
    public CharSequence getSubTitle(Context context) {
        return context.getString(R.string.replytoad_resume_title);
    }
}
