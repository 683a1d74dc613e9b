/*
 * Date selection step of the reply stepper. createInstance serializes the ad to JSON in the
 * arguments, and onCreate parses it back together with the journey id. For ROUNDTRIP ads the view
 * shows an outward/return checkbox panel; for REGULAR ads it shows a calendar filled from a
 * calendar request keyed by journey id. On Next it checks that a date is chosen and posts an
 * index-3 AdEventModel on the default EventBus, with the choices shaped for the trip type.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.calberio.ridesharing.legacy.ads.request.CalendarView;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.ad.RideSharingAdCalendarDay;
import com.is.android.tools.Tools;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stepper screen choosing the carpooling dates.
 */
public class ReplyToJourneyChooseDatesFragment extends StepperFragment {

    /**
     * Argument keys shared by createInstance and onCreate.
     */
    private static final String AD_ARGUMENT = "AD";
    private static final String INTENT_JOURNEY_ID = "INTENT_JOURNEY_ID";
    private RideSharingAd ad;
    private CalendarView regularCalendarView;
    private LinearLayout calendarSelectionRoundTrip;
    
    private ProgressBar progressBar;
    private String journeyId;
    private EventBus bus = EventBus.getDefault();

    /**
     * If serializing the ad fails, the exception is logged and the journey id put is skipped too,
     * so the bundle carries neither key.
     */
    public static ReplyToJourneyChooseDatesFragment createInstance(final RideSharingAd ad, String journeyId) {

        final Bundle bundle = new Bundle();
        try {
            bundle.putString(AD_ARGUMENT, JsonMapper.INSTANCE.mapper().writeValueAsString(ad));
            bundle.putString(INTENT_JOURNEY_ID, journeyId);
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }

        final ReplyToJourneyChooseDatesFragment replyToAdChooseDatesFragment = new ReplyToJourneyChooseDatesFragment();
        replyToAdChooseDatesFragment.setArguments(bundle);
        return replyToAdChooseDatesFragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A parse failure is logged and leaves ad null; the journey id defaults to null when
            // absent.
            ad = JsonMapper.INSTANCE.mapper().readValue(getArguments().getString(AD_ARGUMENT), RideSharingAd.class);
            journeyId = getArguments().getString(INTENT_JOURNEY_ID, null);
        } catch (IOException e) {
            Timber.e(e);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.replytoad_choosedates_fragment, container, false);
        regularCalendarView = view.findViewById(R.id.calendarSelectionRegular);
        calendarSelectionRoundTrip = view.findViewById(R.id.calendarSelectionRoundTrip);

        progressBar = view.findViewById(R.id.progressBar);
        // ROUNDTRIP shows the checkbox panel. REGULAR keeps the calendar INVISIBLE, holding its
        // layout space, until the calendar response makes it visible. Other trip types leave both
        // views as the layout defines them.
        if ("ROUNDTRIP".equals(ad.getTriptype())) {
            regularCalendarView.setVisibility(View.GONE);
            calendarSelectionRoundTrip.setVisibility(View.VISIBLE);
            showRoundTripAd(ad);
        } else if ("REGULAR".equals(ad.getTriptype())) {
            calendarSelectionRoundTrip.setVisibility(View.GONE);
            regularCalendarView.setVisibility(View.INVISIBLE);
            fetchRideSharingAdCalendar();
            // Runs immediately, before the calendar response, using the ad's return-matching flag.
            updateSelection();
        }
        return view;
    }
    
    private void updateSelection() {
        regularCalendarView.updateSelection(ad.isReturnMatching());
    }

    /**
     * The progress bar covers the request. On success the returned days are given to the calendar,
     * which is then revealed. Error toasts are shown only while isAdded, because getString needs
     * an attached fragment.
     */
    private void fetchRideSharingAdCalendar() {
        progressBar.setVisibility(View.VISIBLE);
        Contents.get().getInstantService()
            .getRideSharingAdCalendar(journeyId)
            .enqueue(new Callback<List<RideSharingAdCalendarDay>>() {
            @Override
            public void onResponse(final Call<List<RideSharingAdCalendarDay>> call, final Response<List<RideSharingAdCalendarDay>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    final List<RideSharingAdCalendarDay> calendarDays = response.body();
                    regularCalendarView.showAd(ad, calendarDays, true);
                    regularCalendarView.setVisibility(View.VISIBLE);
                } else if (isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.error_retrieve_calendar));
                }
            }

            @Override
            public void onFailure(final Call<List<RideSharingAdCalendarDay>> call, final Throwable t) {
                Timber.w(t);
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.error_retrieve_calendar));
                }
            }
        });
    }

    /**
     * Fills the outward and return labels with the ad's departure and arrival, tints both
     * checkboxes with the network colour, and clears their text so only the box shows.
     */
    private void showRoundTripAd(final RideSharingAd ad) {
        ((TextView) calendarSelectionRoundTrip.findViewById(R.id.outwardDay).findViewById(R.id.dayText)).setText(ad.getDepartureFormatted());
        ((TextView) calendarSelectionRoundTrip.findViewById(R.id.returnDay).findViewById(R.id.dayText)).setText(ad.getArrivalFormatted());

        final AppCompatCheckBox outwardCheckBox = calendarSelectionRoundTrip.findViewById(R.id.outwardDay).findViewById(R.id.hour).findViewById(R.id.checkHour);
        outwardCheckBox.setSupportButtonTintList(ColorStateList.valueOf(Tools.color(R.color.networkPrimaryColor)));
        outwardCheckBox.setText("");

        final AppCompatCheckBox returnCheckBox = calendarSelectionRoundTrip.findViewById(R.id.returnDay).findViewById(R.id.hour).findViewById(R.id.checkHour);
        returnCheckBox.setSupportButtonTintList(ColorStateList.valueOf(Tools.color(R.color.networkPrimaryColor)));
        returnCheckBox.setText("");
    }

    /**
     * ONEWAY always passes; ROUNDTRIP needs at least one box checked; REGULAR needs a non-empty
     * calendar selection. Any other or null trip type returns false, which blocks Next.
     */
    private boolean atLeastOneDateChosen() {
        if ("ONEWAY".equals(ad.getTriptype())) {
            return true;
        } else if ("ROUNDTRIP".equals(ad.getTriptype())) {
            return (isOutwardChecked() || isReturnChecked());
        } else if ("REGULAR".equals(ad.getTriptype())) {
            return !regularCalendarView.getChoices().isEmpty();
        }
        return false;
    }



    /**
     * Looks up the checkbox again on each call through the same view path used in showRoundTripAd.
     */
    public boolean isOutwardChecked(){
        return ((AppCompatCheckBox) calendarSelectionRoundTrip.findViewById(R.id.outwardDay).findViewById(R.id.hour).findViewById(R.id.checkHour)).isChecked();
    }

    public boolean isReturnChecked(){
        return ((AppCompatCheckBox) calendarSelectionRoundTrip.findViewById(R.id.returnDay).findViewById(R.id.hour).findViewById(R.id.checkHour)).isChecked();
    }

    @Override
    public boolean onNextButton() {
        if (atLeastOneDateChosen()) {
            AdEventModel adEventModel = new AdEventModel(3);
            adEventModel.setAction(AdEventModel.Action.VALID);
            // Maps ROUNDTRIP to 0, REGULAR to 1 and ONEWAY to 2. Because atLeastOneDateChosen
            // already rejected every other value, only these three strings reach this switch.
            int triptypeCode;
            switch (ad.getTriptype()) {
                case "ONEWAY":
                    triptypeCode = 2;
                    break;
                case "REGULAR":
                    triptypeCode = 1;
                    break;
                case "ROUNDTRIP":
                    triptypeCode = 0;
                    break;
                default:
                    triptypeCode = -1;
            }
            switch (triptypeCode) {
                case 0:
                    // One choice keyed on the departure date carries both flags; for example,
                    // ticking only the return box gives (departure date, false, true).
                    final ArrayList<AdDayChoice> choices = new ArrayList<>();
                    choices.add(new AdDayChoice(ad.getDepartureDateFormatted(),
                            isOutwardChecked(),
                            isReturnChecked()));
                    adEventModel.setChoices(choices);
                    break;
                case 1:
                    adEventModel.setChoices(regularCalendarView.getChoices());
                    break;
                case 2:
                // One-way events carry no choices.
                default:
                    break;
            }
            bus.post(adEventModel);
            return true;
        } else {
            Tools.toast(getContext(), getString(R.string.map_proposal_no_date));
            return false;
        }
    }


    @Override
    public String getTitle(final Context context) {
        // The step counter placeholders are filled with the fixed values "3" and "4".
        return context.getString(R.string.survey_answer_step_title, "3", "4");
    }

    @Override
    public CharSequence getSubTitle(final Context context) {
        return context.getString(R.string.choice_carpooling_date);
    }
}
