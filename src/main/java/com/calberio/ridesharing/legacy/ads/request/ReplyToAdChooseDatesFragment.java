/*
 * A stepper page of the ad reply flow where the user chooses which days and directions to ride.
 * The ad travels as JSON in the arguments: createInstance writes it, and onCreate reads it back
 * into the ad field before onCreateView uses it. For a REGULAR ad, the view fetches the ad's
 * calendar asynchronously behind a progress bar, then fills the CalendarView and pre-checks the
 * matching direction. For any other trip type, it shows two fixed rows, departure and arrival.
 * onNextButton gathers the checked days through getChoices and posts them in an AdEventModel on
 * the default EventBus.
 */
package com.calberio.ridesharing.legacy.ads.request;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.ad.RideSharingAdCalendarDay;
import com.is.android.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply step that picks the dates: the outward and return days of a round trip, or the days
 * a regular ad runs on (fetched from the server). Next posts AdEventModel(3) with the choices.
 */
public class ReplyToAdChooseDatesFragment extends StepperFragment {

    /**
     * Argument key under which createInstance stores the ad as JSON and onCreate reads it back.
     */
    private static final String ARG_AD = "ad";

    private CalendarView calendarView;
    private View roundTrip;

    public static ReplyToAdChooseDatesFragment createInstance(RideSharingAd ad) {
        ReplyToAdChooseDatesFragment fragment = new ReplyToAdChooseDatesFragment();
        Bundle bundle = new Bundle();
        try {
            // If serialising fails, the error is only logged and the bundle carries no ad string.
            bundle.putString(ARG_AD, JsonMapper.INSTANCE.mapper().writeValueAsString(ad));
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Parsed in onCreate so ad is set before onCreateView and getChoices read its trip
            // type.
            ad = JsonMapper.INSTANCE.mapper().readValue(getArguments().getString(ARG_AD), RideSharingAd.class);
        } catch (IOException e) {
            Timber.w(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.replytoad_choosedates_fragment, container, false);
        calendarView = view.findViewById(R.id.calendarSelectionRegular);
        roundTrip = view.findViewById(R.id.calendarSelectionRoundTrip);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Only the exact string REGULAR takes the calendar path; any other value, null included,
        // takes the round-trip path.
        if ("REGULAR".equals(ad.getTriptype())) {
            roundTrip.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the calendar's space while the days load; it
            // becomes VISIBLE only after a successful response.
            calendarView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Contents.get().getInstantService().getRideSharingAdCalendar(ad.getId()).enqueue(new Callback<List<RideSharingAdCalendarDay>>() {
                @Override
                public void onResponse(Call<List<RideSharingAdCalendarDay>> call, Response<List<RideSharingAdCalendarDay>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A success status with no body is handled like an error.
                    if (response.isSuccessful() && response.body() != null) {
                        calendarView.showAd(ad, response.body(), true);
                        // updateSelection checks every enabled box of one column; for example,
                        // with isReturnMatching true, only the enabled return boxes start checked,
                        // because showAd was told to show them.
                        calendarView.updateSelection(ad.isReturnMatching());
                        calendarView.setVisibility(View.VISIBLE);
                    } else if (isAdded()) {
                        Tools.toast(getContext(), getString(R.string.error_generic));
                    }
                }

                @Override
                public void onFailure(Call<List<RideSharingAdCalendarDay>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Timber.w(t);
                    if (isAdded()) {
                        Tools.toast(getContext(), getString(R.string.error_generic));
                    }
                }
            });
        } else {
            calendarView.setVisibility(View.GONE);
            roundTrip.setVisibility(View.VISIBLE);
            ((TextView) roundTrip.findViewById(R.id.outwardDay).findViewById(R.id.dayText)).setText(ad.getDepartureFormatted());
            ((TextView) roundTrip.findViewById(R.id.returnDay).findViewById(R.id.dayText)).setText(ad.getArrivalFormatted());
            // Exactly one of the two boxes starts checked, chosen by isReturnMatching; the user
            // may then check both or neither.
            outwardBox().setChecked(!ad.isReturnMatching());
            returnBox().setChecked(ad.isReturnMatching());
        }
        return view;
    }

    /**
     * Both helpers find the checkHour box inside the included day rows on each call, so they only
     * work after onCreateView has set roundTrip.
     */
    private CompoundButton outwardBox() {
        return roundTrip.findViewById(R.id.outwardDay).findViewById(R.id.checkHour);
    }

    private CompoundButton returnBox() {
        return roundTrip.findViewById(R.id.returnDay).findViewById(R.id.checkHour);
    }

    /**
     * Uses the same REGULAR test as onCreateView so the choices come from whichever view was
     * shown.
     */
    private ArrayList<AdDayChoice> getChoices() {
        if ("REGULAR".equals(ad.getTriptype())) {
            return calendarView.getChoices();
        }
        ArrayList<AdDayChoice> choices = new ArrayList<>();
        if (outwardBox().isChecked() || returnBox().isChecked()) {
            // A round trip gives at most one choice, dated by the departure date, with one flag
            // per box; for example, only return checked gives one choice with outward false and
            // return true.
            choices.add(new AdDayChoice(ad.getDepartureDateFormatted(), outwardBox().isChecked(), returnBox().isChecked()));
        }
        return choices;
    }

    @Override
    public boolean onNextButton() {
        ArrayList<AdDayChoice> choices = getChoices();
        // An empty list, for example when the calendar request failed and no rows exist, stops
        // here with a toast.
        if (choices.isEmpty()) {
            Tools.toast(getContext(), getString(R.string.error_message_oneday_selected));
            return false;
        }
        AdEventModel event = new AdEventModel(3);
        event.setAction(AdEventModel.Action.VALID);
        event.setChoices(choices);
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    public String getTitle(Context context) {
        // Passes 3 and 4 as the two format arguments of the step title.
        return context.getString(R.string.survey_answer_step_title, "3", "4");
    }

    @Override
    public CharSequence getSubTitle(Context context) {
        return context.getString(R.string.replytoad_resume_title);
    }
}
