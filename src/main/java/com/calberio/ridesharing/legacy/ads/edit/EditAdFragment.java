/*
 * Lets the user change an ad's stop and options, then sends them as an update. onCreate reads the
 * ad and its current stop and registers on the default EventBus. onCreateView either finds the
 * options fragment already restored, or first loads the car route's road infos and then adds a new
 * EditAdFinalStepFragment. A stop picked in EditAdStepActivity replaces the step field, which
 * later feeds the request. Save calls the options fragment's onNextButton, and the update goes out
 * only when onEvent receives an AdEventModel with index 4 and action VALID.
 */
package com.calberio.ridesharing.legacy.ads.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.is.android.Contents;
import com.is.android.domain.CreateAdResponse;
import com.is.android.domain.JourneysReponse;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.requests.RideSharingAdRequest;
import com.is.android.tools.Tools;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the ad given as "intent_ad": its stop on the way (chosen on EditAdStepActivity's map) and
 * its options (EditAdFinalStepFragment, with the price range of the ad's car route). Saving sends
 * the changes, then closes the screen with RESULT_OK.
 */
public class EditAdFragment extends Fragment {

    /**
     * Request code for starting EditAdStepActivity.
     */
    private static final int REQUEST_STEP = 101;
    /**
     * The result code that activity must return, rather than RESULT_OK, for onActivityResult to
     * take the new stop.
     */
    private static final int RESULT_STEP = 102;

    private RideSharingAd ad;
    /**
     * The stop being edited, starting as the ad's own; ad itself is never changed, so requests
     * read the stop from this field.
     */
    private Place step;
    private TextView stepText;
    private Button saveButton;
    /**
     * Set by findFragmentById or showOptions; the code enables Save only after it is set, because
     * Save's listener calls it.
     */
    private EditAdFinalStepFragment optionsStep;

    public static EditAdFragment newInstance(Bundle args) {
        EditAdFragment fragment = new EditAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad must be in the arguments under INTENT_AD; if it is missing, the next line fails.
        ad = requireArguments().getParcelable(EditAdActivity.INTENT_AD);
        step = ad.getStep();
        // Skips registration when this subscriber is already registered, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ad_edit_fragment, container, false);
        stepText = v.findViewById(R.id.edit_ad_step);
        showStep();
        v.findViewById(R.id.edit_ad_add_step).setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), EditAdStepActivity.class).putExtra(EditAdActivity.INTENT_AD, ad), REQUEST_STEP));
        saveButton = v.findViewById(R.id.edit_ad_save);
        saveButton.setOnClickListener(view -> optionsStep.onNextButton());
        // After re-creation the child fragment manager has restored the options fragment, so the
        // road infos are not loaded again.
        optionsStep = (EditAdFinalStepFragment) getChildFragmentManager().findFragmentById(R.id.edit_ad_options);
        if (optionsStep == null) {
            loadRoadInfos();
        } else {
            saveButton.setEnabled(true);
        }
        return v;
    }

    /** The options step shows the price picker only with the route's road infos, so they come first. */
    private void loadRoadInfos() {
        // Runs only when no options fragment exists yet, so the road infos come from the stop held
        // at that moment; with no stop, an empty string is sent as the step argument.
        Contents.get().getInstantServicev3().getJourneysCar(placeId(ad.getFrom()), placeId(ad.getTo()), step == null ? "" : placeId(step))
                .enqueue(new Callback<JourneysReponse>() {
                    @Override
                    public void onResponse(Call<JourneysReponse> call, Response<JourneysReponse> response) {
                        JourneysReponse body = response.body();
                        // Only the first journey's first path is used; a missing body or a journey
                        // count of 0 gives null road infos, and the options are shown anyway.
                        showOptions(body != null && body.getJourneycount() > 0
                                ? body.getJourneys().get(0).getPaths().get(0).getRoadinfos() : null);
                    }

                    @Override
                    public void onFailure(Call<JourneysReponse> call, Throwable t) {
                        Timber.w(t);
                        showOptions(null);
                    }
                });
    }

    private void showOptions(com.is.android.domain.trip.results.pathinfo.RoadInfos roadInfos) {
        // The reply may arrive after the view is gone, and then no child fragment is added.
        if (!isAdded() || getView() == null) return;
        Bundle args = new Bundle();
        args.putParcelable(EditAdActivity.INTENT_AD, ad);
        optionsStep = new EditAdFinalStepFragment();
        optionsStep.setArguments(args);
        optionsStep.setRoadInfos(roadInfos);
        // commitNow adds the fragment at once, so its button text can be read on the next line;
        // AllowingStateLoss lets the commit run when the reply comes after the state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.edit_ad_options, optionsStep).commitNowAllowingStateLoss();
        saveButton.setText(optionsStep.getNextButtonText());
        saveButton.setEnabled(true);
    }

    private void showStep() {
        if (step != null) stepText.setText(step.getDisplayName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the stop only with RESULT_STEP and data; any other return keeps the current
        // stop.
        if (requestCode == REQUEST_STEP && resultCode == RESULT_STEP && data != null) {
            step = data.getParcelableExtra("intent_position");
            showStep();
        }
    }

    /** The options step's values, posted when it accepts Save. */
    public void onEvent(AdEventModel event) {
        if (event.getIndex() != 4 || event.getAction() != AdEventModel.Action.VALID) return;
        long userId = Contents.get().getUserManager().getUser().getId();
        // A vehicle id of 0 or less sends no vehicle: 0 gives null, while 12 gives "12".
        String vehicleId = event.getVehicleid() > 0 ? String.valueOf(event.getVehicleid()) : null;
        // The (String) cast gives the null argument a type for the constructor; toll avoidance is
        // sent as "AVOIDTOLLS" or as an empty string.
        RideSharingAdRequest request = new RideSharingAdRequest("U", ad.getType(), userId, vehicleId, ad.getTriptype(), (String) null,
                placeId(ad.getFrom()), placeId(ad.getTo()), step == null ? "" : placeId(step), event.getPrice(),
                PaymentModeEnum.toString(event.getPaymentMode()), event.getCommunityId(), event.getComment(),
                event.isAvoidTolls() ? "AVOIDTOLLS" : "", event.getMatchingNotifications());
        // Disabled while the request runs, so Save cannot send it twice; both failure paths enable
        // it again.
        saveButton.setEnabled(false);
        Contents.get().getInstantService().updateAd(ad.getId(), request).enqueue(new Callback<CreateAdResponse>() {
            @Override
            public void onResponse(Call<CreateAdResponse> call, Response<CreateAdResponse> response) {
                if (getActivity() == null) return;
                CreateAdResponse body = response.body();
                // Only a body whose error code is "0" counts as success; no body or any other code
                // shows the error toast and keeps the screen open.
                if (body != null && "0".equals(body.getErrorcode())) {
                    Tools.toast(getActivity(), getString(R.string.ad_updated));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    saveButton.setEnabled(true);
                    Tools.toast(getActivity(), getString(R.string.ad_update_error));
                }
            }

            @Override
            public void onFailure(Call<CreateAdResponse> call, Throwable t) {
                Timber.w(t);
                if (getActivity() == null) return;
                saveButton.setEnabled(true);
                Tools.toast(getActivity(), getString(R.string.ad_update_error));
            }
        });
    }

    private static String placeId(Place place) {
        // Wraps the place in a POI and has Tools turn it into the id string sent for the start,
        // the end and the stop.
        return Tools.getIdPlaceForWS(new POI(2, place));
    }
}
