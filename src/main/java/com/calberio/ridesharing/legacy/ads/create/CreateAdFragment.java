/*
 * Runs the screen where a logged-in driver builds and sends a ridesharing ad, either a unique
 * (one-way) trip or a regular weekly one. onCreate reads the launch arguments. onCreateView finds
 * the views, then runs configureTabs, listeners and bindView in that order, registers on the
 * default EventBus and starts the price lookup. Places picked on the map come back through
 * onEvent, which updates fromSelected or toSelected and runs the price lookup again. The create
 * button runs validCreateAd, which checks the form and calls createAd to send a
 * RideSharingAdRequest; finishCreateAd then notifies the callback one second later.
 */
package com.calberio.ridesharing.legacy.ads.create;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.calberio.feature.interop.ridesharing.legacy.CreateAdCallback;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.components.ui.CreateAdHourSelectionLayout;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.Contents;
import com.is.android.Parameters;
import com.is.android.components.layouts.PricePickerLayout;
import com.is.android.domain.CreateAdResponse;
import com.is.android.domain.JourneysReponse;
import com.is.android.domain.network.NetworkIds;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.requests.RideSharingAdRequest;
import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.Journey;
import com.is.android.domain.trip.results.Path;
import com.is.android.domain.user.User;
import com.is.android.infrastructure.location.FusedLocationClient;
import com.is.android.sharedextensions.DialogsKt;
import com.is.android.tools.NavigationTools;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.tools.date.DateTools;
import com.is.android.tools.date.JourneyDateFormatRequest;
import com.is.android.views.communities.CommunityModel;
import com.is.android.views.mapselectpoints.MapSelectPOIActivity;
import com.is.android.views.user.profile.UserVehicleView;

import de.greenrobot.event.EventBus;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAdFragment extends com.calberio.feature.interop.ridesharing.legacy.CreateAdFragment {

    /**
     * Both unique constants are 0. UNIQUE_JOURNEY_HOUR is only compared in showTimePicker and
     * UNIQUE_JOURNEY_DATE only in showDatePicker, so the shared value does not mix the two
     * pickers.
     */
    public static final int UNIQUE_JOURNEY_HOUR = 0;
    public static final int UNIQUE_JOURNEY_DATE = 0;
    public static final int REGULAR_JOURNEY_HOUR = 2;
    public static final int REGULAR_JOURNEY_HOUR_ARRIVAL = 3;
    /**
     * Set from the "use_tp" argument; when true, bindView fills origin and destination from the
     * stored trip parameters.
     */
    private boolean useTripParameter;
    /**
     * Set from "use_tp_fill_event"; when true, the unique tab is selected and the departure time
     * comes from the trip parameters' arrival time.
     */
    private boolean useTripParameterAndFillEvent;
    // Separator between the values of one day in the schedules
    private static String separator = ";";
    // Separator between the days in the schedules
    private static String endLine = "|";

    /**
     * Minutes added to each start hour to give the end of that hour's window in the schedule
     * string, so 08:00 becomes 08:15.
     */
    private static int quarterHour = 15;

    // from views
    private EditText comment;
    private TextView origin;
    private TextView destination;
    private RadioGroup radioSelectType;
    private TableLayout selectDays;
    private TableLayout selectHoursOutward;
    private TableLayout selectHoursReturn;
    private View divider0;
    private View divider1;
    private TextView hourOutwardTextView;
    private TextView hourReturnTextView;
    /**
     * hoursOutward, hoursReturn and daysText are matched by position. Entry k of each list belongs
     * to the same weekday, Monday first, and validHours and the schedule builders rely on this.
     */
    private ArrayList<CreateAdHourSelectionLayout> hoursOutward;
    private ArrayList<CreateAdHourSelectionLayout> hoursReturn;
    private ArrayList<ToggleTextViewLayout> daysText;
    /**
     * Set by the fixed/variable radio group. It chooses how validHours checks regular hours and
     * which schedule builder getSchedules uses.
     */
    private boolean variableHours;
    private Button uniqueJourney;
    private Button regularJourney;
    private RelativeLayout uniqueJourneyContainer;
    private RelativeLayout regularJourneyContainer;
    private TextView uniqueJourneyDate;
    private TextView uniqueJourneyHour;
    private TabLayout tabLayout;
    /**
     * The outward and return times for regular trips with fixed hours. They start at 08:00 and
     * 17:00 on today's date, or at the trip's arrival time, and only the time pickers change them
     * afterwards.
     */
    private Date hourFixedOutward;
    private Date hourFixedReturn;
    // price view
    private PricePickerLayout pricePicker;
    private View priceContainer;
    private View infosWarningNotPme;
    private View choosePaymentMode;
    private CheckBox cb;
    private CheckBox cashPayment;
    private CheckBox freeRide;
    private CheckBox visibleToCommunityOnly;
    private CheckBox matchingNotifications;
    private CheckBox avoidTolls;
    private UserVehicleView userVehicleView;
    /**
     * The departure sent for a unique trip. setHours sets it before any picker can open, and the
     * date and time pickers then change its date fields and its time fields separately.
     */
    private Calendar uniqueDateDeparture = null;
    /**
     * Starts true, but configureTabs selects the regular tab, so the screen normally opens in
     * regular mode.
     */
    private boolean isUnique = true;
    /**
     * fromSelected and toSelected are the end points sent in the request and used for the price
     * lookup. They are filled from the current position, the trip parameters or the map picker.
     */
    private POI fromSelected;
    private POI toSelected;
    /**
     * Told through adCreated when the flow ends; finishCreateAd skips the call while this is null.
     */
    private CreateAdCallback listener;
    /**
     * -1 means no journey type was passed. Values 4 and 5 use a park-and-ride and 6 and 7 use a
     * park in setFieldsWithTripParameter.
     */
    private int journeyType;
    private boolean bypassButton;
    /**
     * The index into the last trip's journeys; -1 means no journey was chosen.
     */
    private int indexJourneyChoosen;
    private boolean configureRegularOnly = false;
    private EventBus bus = EventBus.getDefault();
    /**
     * Resolved from the dependency container only when a create click first calls getValue.
     */
    private Lazy<SDKTagManager> tagManager = KoinJavaComponent.inject(SDKTagManager.class);

    /**
     * Callers must use this factory: onCreate reads getArguments without a null check. The
     * listener is stored in a field, not in the arguments bundle.
     */
    public static CreateAdFragment newInstance(Bundle args, CreateAdCallback listener) {
        CreateAdFragment fragment = new CreateAdFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below must all run before configureTabs, listeners and bindView,
        // because those steps use the fields they set.
        View v = inflater.inflate(R.layout.create_ad_fragment, container, false);

        origin = (TextView) v.findViewById(R.id.origin);
        destination = (TextView) v.findViewById(R.id.destination);
        radioSelectType = (RadioGroup) v.findViewById(R.id.selectTypeHours);
        selectDays = (TableLayout) v.findViewById(R.id.selectDays);
        selectHoursOutward = (TableLayout) v.findViewById(R.id.selectHourOutward);
        selectHoursReturn = (TableLayout) v.findViewById(R.id.selectHourReturn);
        hourOutwardTextView = (TextView) v.findViewById(R.id.hourOutward);
        hourReturnTextView = (TextView) v.findViewById(R.id.hourReturn);
        divider0 = v.findViewById(R.id.divider0);
        divider1 = v.findViewById(R.id.divider1);

        uniqueJourney = (Button) v.findViewById(R.id.ad_creation_journey_unique);
        regularJourney = (Button) v.findViewById(R.id.ad_creation_journey_recur);

        uniqueJourneyContainer = (RelativeLayout) v.findViewById(R.id.unique_journey_container);
        uniqueJourneyDate = (TextView) v.findViewById(R.id.unique_journey_date);
        uniqueJourneyHour = (TextView) v.findViewById(R.id.unique_journey_hourOutward);

        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);

        regularJourneyContainer = (RelativeLayout) v.findViewById(R.id.regular_journey_container);

        priceContainer = v.findViewById(R.id.priceContainer);
        pricePicker = (PricePickerLayout) v.findViewById(R.id.ad_creation_price_picker);

        infosWarningNotPme = v.findViewById(R.id.infos_actions_panel);

        choosePaymentMode = v.findViewById(R.id.paymentModes);
        cb = (CheckBox) v.findViewById(R.id.cb);
        cashPayment = (CheckBox) v.findViewById(R.id.cashPayment);
        freeRide = (CheckBox) v.findViewById(R.id.freeRide);

        visibleToCommunityOnly = (CheckBox) v.findViewById(R.id.checkbox_visible_to_community_only);
        // Hidden by default and shown again below only when the network enables communities and
        // the user belongs to one.
        visibleToCommunityOnly.setVisibility(View.GONE);

        matchingNotifications = (CheckBox) v.findViewById(R.id.checkbox_matching_notifications);
        avoidTolls = (CheckBox) v.findViewById(R.id.checkbox_avoid_tolls);
        if (NetworkIds.isStar()) {
            avoidTolls.setVisibility(View.GONE);

        }
        LinearLayout userVehiclesLayout = (LinearLayout) v.findViewById(R.id.vehicles_container);
        // The vehicle picker is kept only for a logged-in user who has vehicles. Otherwise
        // userVehicleView stays null and createAd sends a null vehicle.
        if (Contents.get().getUserManager() != null && Contents.get().getUserManager().userLogged() && Contents.get().getUserManager().getUser().hasVehicles()) {
            userVehicleView = (UserVehicleView) v.findViewById(R.id.user_vehicle_view);
            userVehicleView.setVehicle(Contents.get().getUserManager().getUser());
        } else {
            userVehiclesLayout.setVisibility(View.GONE);
        }

        if (Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES") && CommunityModel.userHasCommunity()) {
            visibleToCommunityOnly.setVisibility(View.VISIBLE);
        }

        comment = (EditText) v.findViewById(R.id.adCommentEditText);

        // Must run before bindView: setFieldsWithTripParameterEvent selects tab 0, which exists
        // only after the tabs have been added here.
        configureTabs();

        // listeners sets the origin to the current position. bindView runs after it, so trip
        // parameters, when used, replace that origin.
        listeners(v);

        bindView();

        // onCreateView can run again on the same instance, and registering twice is not allowed,
        // so the check comes first. onDestroy undoes the registration.
        if (!this.bus.isRegistered(this)) {
            this.bus.register(this);
        }

        setHasOptionsMenu(true);

        // Runs last because it needs the end points that the steps above may have filled.
        computePriceIfNeeded();

        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useTripParameter = getArguments().getBoolean("use_tp", false);
        useTripParameterAndFillEvent = getArguments().getBoolean("use_tp_fill_event", false);
        configureRegularOnly = getArguments().getBoolean("regular_only", false);
        indexJourneyChoosen = getArguments().getInt("index_journey_choosen", -1);
        bypassButton = getArguments().getBoolean("args_bypass_button", false);
        journeyType = getArguments().getInt("args_journey_type", -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the host to be an AppCompatActivity so the toolbar can be configured on
        // it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Tools.configureToolbar(activity, R.id.toolbar, R.string.createad);
    }

    private void bindView() {
        if (useTripParameter) {
            setFieldsWithTripParameter();
        }
        // setHours must run before setDays, because setDays indexes the hoursOutward and
        // hoursReturn lists that setHours builds.
        setHours();
        setDays();
    }

    /**
     * Chooses how to fill the end points. With a chosen journey and a last trip found for
     * journeyType, a park or park-and-ride from that journey replaces one end. In fill-event mode
     * the unique tab is also selected. Every other case copies both ends straight from the trip
     * parameters.
     */
    private void setFieldsWithTripParameter() {
        TripParameter tp = Contents.get().getTripParameters();

        if (tp == null) return;

        if (indexJourneyChoosen != -1) {
            JourneysReponse journeysReponse = null;
            if (journeyType != -1) {
                journeysReponse = Contents.get().getLastTrip(journeyType, tp);
            }
            if (journeysReponse != null) {
                // For example, index 2 with journey type 6 takes the third journey of the last
                // type-6 trip. If it has a park, that park becomes the destination.
                Journey j = journeysReponse.getJourneys().get(indexJourneyChoosen);
                switch (journeyType) {
                    case 4:
                    case 5:
                        ParkAndRide parkAndRide = Journey.getParkAndRide(j);
                        if (parkAndRide != null) {
                            setFieldsWithTripParameter(tp, parkAndRide);
                        }else {
                            defaultSetWithTripParameter(tp);
                        }
                        break;
                    case 6:
                    case 7:
                        Park park = Journey.getPark(j);
                        if (park != null) {
                            setFieldsWithTripParameter(tp, park);
                        } else {
                            defaultSetWithTripParameter(tp);
                        }
                        break;
                    default:
                        defaultSetWithTripParameter(tp);
                        break;
                }
            } else {
                defaultSetWithTripParameter(tp);
            }
        } else if (useTripParameterAndFillEvent) {
            setFieldsWithTripParameterEvent(tp);
        } else {
            defaultSetWithTripParameter(tp);
        }
    }

    /**
     * Types 4 and 6 keep the trip origin and make the park the destination; 5 and 7 make the park
     * the origin. For 4 and 5 the park is cast to ParkAndRide, which holds because the caller
     * passes the result of getParkAndRide for those types. Any other type leaves the fields
     * unchanged.
     */
    private void setFieldsWithTripParameter(TripParameter tp, Park park) {
        switch (journeyType) {
            case 4:
                origin.setText(tp.getFrom().getData().getDisplayName());
                fromSelected = tp.getFrom();
                destination.setText(park.getDisplayName());
                toSelected = POI.fromParkAndRide((ParkAndRide) park);
                break;
            case 5:
                origin.setText(park.getDisplayName());
                fromSelected = POI.fromParkAndRide((ParkAndRide) park);
                destination.setText(tp.getTo().getData().getDisplayName());
                toSelected = tp.getTo();
                break;

            case 6:
                origin.setText(tp.getFrom().getData().getDisplayName());
                fromSelected = tp.getFrom();
                destination.setText(park.getDisplayName());
                toSelected = POI.fromPark(park);
                break;
            case 7:
                origin.setText(park.getDisplayName());
                fromSelected = POI.fromPark(park);
                destination.setText(tp.getTo().getData().getDisplayName());
                toSelected = tp.getTo();
                break;
        }
    }


    /**
     * The POI fields are replaced even when the trip parameter value is null. The text fields
     * change only when the POI has display data.
     */
    private void defaultSetWithTripParameter(TripParameter tp) {
        fromSelected = tp.getFrom();
        if (fromSelected != null && fromSelected.getData() != null) {
            origin.setText(tp.getFrom().getData().getDisplayName());
        }
        toSelected = tp.getTo();
        if (toSelected != null && toSelected.getData() != null) {
            destination.setText(tp.getTo().getData().getDisplayName());
        }
    }

    private void setFieldsWithTripParameterEvent(TripParameter tp) {
        defaultSetWithTripParameter(tp);
        TabLayout.Tab tabUniqueJourney = tabLayout.getTabAt(0);
        if (tabUniqueJourney != null) {
            tabUniqueJourney.select();
        }
    }

    private void computePriceIfNeeded() {
        // A price is needed only when both ends are known and the network does not mark
        // ridesharing as free. Otherwise the whole price block is hidden, and getPrice then
        // returns 0.
        if (fromSelected != null && toSelected != null && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
            getRoadInfos();
        } else {
            priceContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        this.bus.unregister(this);
        super.onDestroy();
    }

    private void setHours() {
        // In fill-event mode the outward time is the trip's arrival time and the return uses the
        // same day at 17 with the same minutes. For example, an arrival at 09:30 gives outward
        // 09:30 and return 17:30. Otherwise the times are today at 08:00 and 17:00.
        Calendar calendar = Calendar.getInstance();

        if (useTripParameterAndFillEvent) {
            TripParameter tp = Contents.get().getTripParameters();
            calendar.setTime(tp.getArrivalTime());
            uniqueJourneyHour.setText(DateTools.getHours(calendar.getTime()));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
        }
        // This also resets uniqueDateDeparture and the unique date label, so the unique trip
        // starts with the same date and time as the regular outward hour.
        setDateTimeOutward(calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, 17);
        setDateTimeReturn(calendar.getTime());

        hoursOutward = new ArrayList<>();
        // Only the first row of each table is read. Only children of the hour layout type are
        // kept, in the order they appear.
        TableRow row = (TableRow) selectHoursOutward.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View childAt = row.getChildAt(i);
            if (childAt instanceof CreateAdHourSelectionLayout) {
                hoursOutward.add((CreateAdHourSelectionLayout) childAt);
            }
        }

        hoursReturn = new ArrayList<>();
        row = (TableRow) selectHoursReturn.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View childAt = row.getChildAt(i);
            if (childAt instanceof CreateAdHourSelectionLayout) {
                hoursReturn.add((CreateAdHourSelectionLayout) childAt);
            }
        }
    }

    private void setDays() {
        daysText = new ArrayList<>();
        TableRow row = (TableRow) selectDays.getChildAt(0);
        // Each day toggle at child index i is linked to the outward and return hour layouts at the
        // same index. Toggling the day drives them, and setting an hour reports back to the day.
        for (int i = 0; i < row.getChildCount(); i++) {
            View childAt = row.getChildAt(i);
            if (childAt instanceof ToggleTextViewLayout) {
                daysText.add((ToggleTextViewLayout) childAt);
                ((ToggleTextViewLayout) childAt).addTooglable(hoursOutward.get(i));
                ((ToggleTextViewLayout) childAt).addTooglable(hoursReturn.get(i));
                hoursOutward.get(i).setHourSetListener(((ToggleTextViewLayout) childAt));
                hoursReturn.get(i).setHourSetListener(((ToggleTextViewLayout) childAt));
            }
        }

        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();

        // weekDays maps list position to a Calendar constant, so position 0 gets the label of
        // Calendar.MONDAY.
        int[] weekDays = getIntWeekDays();
        int index = 0;
        for (ToggleTextViewLayout textViewLayout : daysText) {
            // shortWeekdays is indexed by Calendar day constants, 1 = Sunday to 7 = Saturday. It
            // takes at most the first two characters of each short name.
            String shortName = shortWeekdays[weekDays[index]];
            String shortDay = shortName.substring(0, Math.min(2, shortName.length()));
            String capitalizedString = Character.toUpperCase(shortDay.charAt(0)) + shortDay.substring(1);
            textViewLayout.getTextView().setText(capitalizedString);
            index++;
        }
        // These clicks check the first five days, Monday to Friday, as the default selection. At
        // least five day views are required.
        daysText.get(0).performClick();
        daysText.get(1).performClick();
        daysText.get(2).performClick();
        daysText.get(3).performClick();
        daysText.get(4).performClick();
    }

    /**
     * Return the INT Corresponding on Day Of Week, starting on Monday
     */
    private int[] getIntWeekDays() {
        // The Monday-first order here matches daysText. The schedule builders number the days by
        // the same position plus one, so Monday is 1 and Sunday is 7.
        int[] weekDays = new int[7];
        // Partial formula {1 -> 7; 2 -> 1; 3 -> 2; 4 -> 3; 5 -> 4; 6 -> 5; 7 -> 6;}
        weekDays[0] = Calendar.MONDAY;
        weekDays[1] = Calendar.TUESDAY;
        weekDays[2] = Calendar.WEDNESDAY;
        weekDays[3] = Calendar.THURSDAY;
        weekDays[4] = Calendar.FRIDAY;
        weekDays[5] = Calendar.SATURDAY;
        weekDays[6] = Calendar.SUNDAY;
        return weekDays;
    }

    private void configureTabs() {
        tabLayout.setVisibility(View.VISIBLE);

        // In regular-only mode the tabs are hidden and the regular container is shown directly. No
        // tab listener is added.
        if (configureRegularOnly) {
            tabLayout.setVisibility(View.GONE);
            switchJourneyType(false);
        } else {
            // add correspond tab to menu tabs with correspond name
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.create_ad_unique_journey)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.create_ad_regular_journey)));
            tabLayout.setTabTextColors(getResources().getColor(R.color.black_semi_transparent), getResources().getColor(R.color.networkPrimaryColor));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switchJourneyType(tab.getPosition() == 0);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            TabLayout.Tab tabRegularJourney = tabLayout.getTabAt(1);
            if (tabRegularJourney != null)
                tabRegularJourney.select();
        }
    }

    /**
     * Sets up the listeners of the views
     */
    private void listeners(final View v) {

        // Runs before the click listeners are attached and may set fromSelected from the device
        // position.
        setOriginMyPosition();
        origin.setOnClickListener(view -> launchMapSelectView(R.id.origin, getString(R.string.departure), fromSelected));

        destination.setHint(getString(R.string.timesheet_times_column_arrival));
        destination.setOnClickListener(view -> launchMapSelectView(R.id.destination, getString(R.string.arrival), toSelected));

        // Fixed hours collapse the per-day hour tables and show the single outward and return
        // times. Variable hours do the reverse. The variableHours flag set here later chooses the
        // validation rule and the schedule format.
        radioSelectType.setOnCheckedChangeListener((radioGroup, id) -> {
            if (R.id.fixedHours == id) {
                NavigationTools.collapse(selectHoursOutward);
                NavigationTools.collapse(selectHoursReturn);
                hourOutwardTextView.setVisibility(View.VISIBLE);
                hourReturnTextView.setVisibility(View.VISIBLE);
                divider0.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                variableHours = false;
            } else if (R.id.variableHours == id) {
                NavigationTools.expand(selectHoursOutward);
                NavigationTools.expand(selectHoursReturn);
                hourOutwardTextView.setVisibility(View.INVISIBLE);
                hourReturnTextView.setVisibility(View.INVISIBLE);
                divider0.setVisibility(View.INVISIBLE);
                divider1.setVisibility(View.INVISIBLE);
                variableHours = true;
            }
        });
        hourOutwardTextView.setOnClickListener(view -> showTimePicker(REGULAR_JOURNEY_HOUR, hourOutwardTextView));
        hourReturnTextView.setOnClickListener(view -> showTimePicker(REGULAR_JOURNEY_HOUR_ARRIVAL, hourReturnTextView));

        View bypassButtonView = v.findViewById(R.id.bypassButton);
        // Shown only when the launch arguments ask for it. It ends the flow through finishCreateAd
        // without sending anything.
        bypassButtonView.setVisibility(this.bypassButton ? View.VISIBLE : View.GONE);
        bypassButtonView.setOnClickListener(v1 -> finishCreateAd());

        // The tracking event is sent on every click, after validCreateAd, whether or not the
        // checks passed.
        v.findViewById(R.id.createAdButton).setOnClickListener(view -> {
            validCreateAd();

            tagManager.getValue().track(trackBuilder -> {
                trackBuilder.mixpanel(Events.RIDESHARING_CREATE_AD.getValue(), mixpanelTrackBuilderMixpanelProperties -> Unit.INSTANCE);
                return Unit.INSTANCE;
            });
        });

        uniqueJourney.setOnClickListener(view -> switchJourneyType(true));
        regularJourney.setOnClickListener(view -> switchJourneyType(false));
        uniqueJourneyDate.setOnClickListener(view -> showDatePicker(UNIQUE_JOURNEY_DATE, uniqueJourneyDate));
        uniqueJourneyHour.setOnClickListener(view -> showTimePicker(UNIQUE_JOURNEY_HOUR, uniqueJourneyHour));

        // A free ride disables the price picker and both payment boxes. Unchecking turns them back
        // on, but enablePaymentMode enables the online box only for users with a wallet.
        freeRide.setOnCheckedChangeListener((compoundButton, check) -> {
            if (check) {
                setFreeRide();
                disablePaymentMode();
            } else {
                enablePrice();
                enablePaymentMode();
            }
        });
    }

    private void setOriginMyPosition() {
        Place currentPlace = Contents.get().getCurrentPlace();
        // When no place is known, a last-known-location request is made and the current place is
        // read again right away. If it is still null, the origin stays empty.
        if (currentPlace == null && getContext() != null) {
            FusedLocationClient fusedLocationClient = new FusedLocationClient(getContext(), Contents.get().getAppNetworkManager());
            fusedLocationClient.getLastKnownLocation();
            currentPlace = Contents.get().getCurrentPlace();
        }
        if (currentPlace != null) {
            String myPositionName = getResources().getString(R.string.mypos);
            origin.setText(myPositionName);
            fromSelected = new POI(12, currentPlace);
        }
    }

    /**
     * Greys out and disables both payment boxes while a free ride is checked.
     */
    private void disablePaymentMode() {
        int colorTextView = getActivity().getResources().getColor(R.color.grey_dark_light);
        cashPayment.setTextColor(colorTextView);
        cashPayment.setEnabled(false);
        cb.setTextColor(colorTextView);
        cb.setEnabled(false);
    }

    /**
     * Runs only after a price is computed. Unless the network disables the wallet, the payment
     * section is shown. Users without a wallet also see the warning panel and cannot use the
     * online box.
     */
    private void disablePmeIfNedded() {
        if (!Contents.get().getNetwork().hasOption("DISABLE_WALLET")) {
            choosePaymentMode.setVisibility(View.VISIBLE);
            if (noWallet()) {
                infosWarningNotPme.setVisibility(View.VISIBLE);
                int grey = Tools.color(R.color.grey_dark_light);
                cb.setTextColor(grey);
                cb.setEnabled(false);
            } else {
                infosWarningNotPme.setVisibility(View.GONE);
            }
        } else {
            choosePaymentMode.setVisibility(View.GONE);
        }
    }

    private void setFreeRide() {
        pricePicker.disablePicker();
    }

    /**
     * The online box is re-enabled only when noWallet is false, so users without a wallet keep it
     * disabled.
     */
    private void enablePaymentMode() {
        boolean isPme = noWallet();

        int colorTextView = getActivity().getResources().getColor(R.color.grey_dark);
        cashPayment.setTextColor(colorTextView);
        cashPayment.setEnabled(true);
        if (!isPme) {
            cb.setTextColor(colorTextView);
            cb.setEnabled(true);
        }

    }

    /**
     * Returns the user's community id only when communities are enabled, the user has one and the
     * visibility box is checked. Otherwise it returns an empty string.
     */
    public String getCommunity() {
        if (noCommuntiy()) {
            return "";
        } else {
            User user = Contents.get().getUserManager().getUser();
            return visibleToCommunityOnly.isChecked() ? user.getCommunityId() : "";
        }
    }

    public String getComment() {
        return comment != null ? comment.getText().toString() : "";
    }

    public String getOptions() {
        return avoidTolls.isChecked() ? "AVOIDTOLLS" : "";
    }

    public boolean getMatchingNotifications() {
        return matchingNotifications.isChecked();
    }

    private boolean noCommuntiy() {
        if (!Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES")) {
            return true;
        } else {
            User user = Contents.get().getUserManager().getUser();
            return StringTools.isEmpty(user.getCommunityId());
        }
    }

    /**
     * With no user, this returns false, so a missing user is treated as having a wallet.
     */
    private boolean noWallet() {
        User user = Contents.get().getUserManager().getUser();

        if (user != null) {
            return !user.isHasWallet();
        }
        return false;
    }

    private void enablePrice() {
        pricePicker.enablePicker();
    }

    /**
     * Call this method when you switch between Uniques journeys to
     * regular journeys
     *
     * @param isUniqueTrip param is true if it's unique journey,
     *                     false for regular journey.
     */
    private void switchJourneyType(boolean isUniqueTrip) {
        // isUnique decides which checks validCreateAd runs, which request constructor createAd
        // uses and the type string sent.
        isUnique = isUniqueTrip;
        if (isUniqueTrip) {
            uniqueJourney.setSelected(true);
            regularJourney.setSelected(false);
            uniqueJourneyContainer.setVisibility(View.VISIBLE);
            regularJourneyContainer.setVisibility(View.GONE);
        } else {
            uniqueJourney.setSelected(false);
            regularJourney.setSelected(true);
            regularJourneyContainer.setVisibility(View.VISIBLE);
            uniqueJourneyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Use this method on the user clicks on the date.
     */
    private void showDatePicker(final int indexHour, final TextView textView) {
        // The dialog always opens on today's date. The earliest date allowed is now, or the
        // current unique departure when that is earlier.
        final Calendar calendar = new GregorianCalendar();
        final Calendar calendarOnChoose = new GregorianCalendar();
        DatePickerDialog.OnDateSetListener mDateListener = (datePicker, y, m, d) -> {
            calendar.set(Calendar.YEAR, datePicker.getYear());
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.DATE, datePicker.getDayOfMonth());

            textView.setText(DateTools.getDateAsString(calendar.getTime(), new CreateAdUniqueJourneyDateFormat()));

            // Only the date part is copied, so the departure keeps the hour and minute already
            // chosen.
            if (indexHour == UNIQUE_JOURNEY_DATE) {
                if (uniqueDateDeparture == null) {
                    uniqueDateDeparture = Calendar.getInstance();
                }
                uniqueDateDeparture.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                uniqueDateDeparture.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                uniqueDateDeparture.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            }
        };
        DatePickerDialog d = new DatePickerDialog(getActivity(), mDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (uniqueDateDeparture != null) {
            d.getDatePicker().setMinDate(Math.min(uniqueDateDeparture.getTime().getTime(), calendarOnChoose.getTime().getTime()));
        } else {
            d.getDatePicker().setMinDate(calendarOnChoose.getTime().getTime());
        }
        d.show();
    }

    /**
     * Use this method on the user clicks on the hour.
     */
    private void showTimePicker(final int indexHour, final TextView textView) {
        final Calendar calendar = Calendar.getInstance();

        // The dialog opens on the value it edits. uniqueDateDeparture is set in setHours before
        // any click, so it is not null here.
        if (indexHour == UNIQUE_JOURNEY_HOUR) {
            calendar.setTime(uniqueDateDeparture.getTime());
        } else if (indexHour == REGULAR_JOURNEY_HOUR) {
            calendar.setTime(hourFixedOutward);
        } else if (indexHour == REGULAR_JOURNEY_HOUR_ARRIVAL) {
            calendar.setTime(hourFixedReturn);
        }

        // The dialog uses 24-hour mode. The chosen hour and minute are written onto the seeded
        // calendar, so the date part of the edited value is kept.
        TimePickerDialog.OnTimeSetListener listener = (timePicker, i, i2) -> {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            textView.setText(DateTools.getHours(calendar.getTime()));

            switch (indexHour) {
                case UNIQUE_JOURNEY_HOUR:
                    if (uniqueDateDeparture == null) {
                        uniqueDateDeparture = Calendar.getInstance();
                    }
                    uniqueDateDeparture.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    uniqueDateDeparture.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    // The seconds come from the calendar that was seeded from this same departure,
                    // so they stay unchanged.
                    uniqueDateDeparture.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                    break;
                case REGULAR_JOURNEY_HOUR:
                    hourFixedOutward = calendar.getTime();
                    break;
                case REGULAR_JOURNEY_HOUR_ARRIVAL:
                    hourFixedReturn = calendar.getTime();
                    break;
            }

        };

        new TimePickerDialog(getActivity(), listener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                .show();
    }

    /**
     * The null checks let these setters run before the text views exist. The outward setter also
     * resets the unique departure.
     */
    private void setDateTimeReturn(Date date) {
        hourFixedReturn = date;
        if (hourReturnTextView != null) {
            hourReturnTextView.setText(DateTools.getHours(date));
        }
    }

    private void setDateTimeOutward(Date date) {
        hourFixedOutward = date;
        if (hourOutwardTextView != null) {
            hourOutwardTextView.setText(DateTools.getHours(date));
        }

        uniqueDateDeparture = Calendar.getInstance();
        uniqueDateDeparture.setTime(date);
        uniqueJourneyDate.setText(DateTools.getDateAsString(uniqueDateDeparture.getTime(), new CreateAdUniqueJourneyDateFormat()));
    }

    /**
     * The id passed here comes back in the map event, so onEvent knows whether to set the origin
     * or the destination.
     */
    private void launchMapSelectView(int idRes, String intentNameFav, POI poiSelected) {
        Intent i = new Intent(getActivity(), MapSelectPOIActivity.class);
        i.putExtra("intent_id_res", idRes);
        i.putExtra("intent_name_fav", intentNameFav);
        i.putExtra("intent_remove_buttons", true);
        i.putExtra("intent_poi_selected", poiSelected);
        startActivityForResult(i, 1999);

    }

    /**
     * Called through the EventBus registration made in onCreateView. Each pick runs the price
     * lookup again for the new pair of places.
     */
    public void onEvent(MapSelectPOIActivity.MapSelectPOIEvent mapSelectPOIEvent) {
        if (mapSelectPOIEvent.getIdRes() == R.id.origin) {
            origin.setText(mapSelectPOIEvent.getPoiSelected().getData().getDisplayName());
            fromSelected = mapSelectPOIEvent.getPoiSelected();
        } else if (mapSelectPOIEvent.getIdRes() == R.id.destination) {
            destination.setText(mapSelectPOIEvent.getPoiSelected().getData().getDisplayName());
            toSelected = mapSelectPOIEvent.getPoiSelected();
        }
        computePriceIfNeeded();
    }

    /**
     * Get price and distance.
     */
    public void getRoadInfos() {
        // Asks for car journeys between the two places and reads only the first path of the first
        // journey. A successful response with no journeys or paths leaves the price block as it
        // was.
        Contents.get().getInstantServicev3().getJourneysCar(Tools.getIdPlaceForWS(fromSelected), Tools.getIdPlaceForWS(toSelected), "").enqueue(new Callback<JourneysReponse>() {
            @Override
            public void onFailure(Call<JourneysReponse> call, Throwable t) {
                Timber.e(t);
                // The failure may arrive after the fragment has left its activity, so the toast
                // and view change happen only while it is added.
                if (CreateAdFragment.this.isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.createad_error_compute_price));
                    priceContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call<JourneysReponse> call, Response<JourneysReponse> response) {
                if (response.isSuccessful()) {
                    JourneysReponse journeysReponse = response.body();
                    if (journeysReponse != null && journeysReponse.getJourneycount() > 0) {
                        Journey journey = journeysReponse.getJourneys().get(0);
                        if (journey != null && !journey.getPaths().isEmpty()) {
                            Path path = journey.getPaths().get(0);
                            if (path != null) {
                                // The price block is shown and the payment section is set up only
                                // once road information is available.
                                priceContainer.setVisibility(View.VISIBLE);
                                pricePicker.setRoadInfos(path.getRoadinfos());
                                disablePmeIfNedded();
                            }
                        }
                    }
                } else {
                    if (isAdded()) {
                        Tools.toast(getActivity(), getString(R.string.createad_error_compute_price));
                        priceContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Generic create Ad
     */
    public void validCreateAd() {
        // Checks run in this order, each stopping with its own message: both places named, then at
        // least one day for regular trips or a date for unique ones, then a usable vehicle for a
        // logged-in user, then valid hours, then a payment mode. Only then is createAd called. The
        // place check reads the text fields, not fromSelected and toSelected.
        if (TextUtils.isEmpty(origin.getText()) || TextUtils.isEmpty(destination.getText())) {
            Tools.toast(getActivity(), getResources().getString(R.string.error_message_normal_quickcreatead));
        } else {
            if (!isUnique) {
                if (noDaysSelected()) {
                    Tools.toast(getActivity(), getResources().getString(R.string.error_message_oneday_selected));
                    return;
                }
            } else {
                if (!validDate()) {
                    Tools.toast(getActivity(), getResources().getString(R.string.error_message_valid_dates));
                    return;
                }
            }

            if (Contents.get().getUserManager() != null && Contents.get().getUserManager().userLogged() && !Contents.get().getUserManager().getUser().hasAvailableVehicule()) {
                Tools.toast(getActivity(), getResources().getString(R.string.error_message_vehicle_not_added));
                return;
            }

            if (!validHours()) {
                Tools.toast(getActivity(), getResources().getString(R.string.error_message_valid_hours));
            } else {
                if (checkPaymentMode()) {
                    createAd();
                }
            }
        }
    }

    /**
     * Return true if the selected hours are valid: a unique departure not in the past,
     * or outward hours before return hours for regular journeys
     */
    private boolean validHours() {
        // For a unique trip the departure must not be earlier than now. For fixed regular hours,
        // outward must be strictly before return: 08:00 and 17:00 pass, while 17:00 and 17:00
        // fail. For variable hours, each checked day fails only if its outward is after its
        // return, so equal hours pass.
        if (isUnique) {
            Date nowDate = DateTools.getNowDate(new JourneyDateFormatRequest());

            if (uniqueDateDeparture.getTime().before(nowDate)) {
                return false;
            }
        } else if (!variableHours) {
            if (!hourFixedOutward.before(hourFixedReturn)) {
                return false;
            }
        } else {
            for (ToggleTextViewLayout day : daysText) {
                if (day.isChecked()) {
                    // indexOf gives the day's position, which selects the matching hour layouts in
                    // the parallel lists.
                    int index = daysText.indexOf(day);
                    CreateAdHourSelectionLayout hourOutward = hoursOutward.get(index);
                    CreateAdHourSelectionLayout hourReturn = hoursReturn.get(index);

                    if (hourOutward != null && hourReturn != null) {
                        if (hourOutward.after(hourReturn)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Return true if a departure date is set
     */
    private boolean validDate() {
        return (uniqueDateDeparture != null);
    }


    /**
     * Return true if none days was selected
     */
    private boolean noDaysSelected() {
        for (ToggleTextViewLayout day : daysText) {
            if (day.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return true if payment mode is selected correctly.
     */
    private boolean checkPaymentMode() {
        boolean error = false;

        // At least one of online, cash or free ride must be checked.
        if (!cb.isChecked() && !cashPayment.isChecked() && !freeRide.isChecked()) {
            error = true;
        }
        if (error) {
            Tools.toast(getActivity(), getString(R.string.error_message_no_payment_mode));
        }

        return !error;
    }

    /*
     * CREATE AD
     */

    private void createAd() {
        Tools.hideKeyboard(getActivity());

        // Every path below dismisses this dialog: right away when no user is logged in, or in the
        // request callback.
        final ProgressDialog waitForCreateAd = DialogsKt.indeterminateProgressDialog(this, R.string.attempt_create_ad, null, null);

        String rideSharingType = getRideSharingType();
        String driver = Contents.UserRole.DRIVER.name();


        if (Contents.get().getUserManager().userLogged()) {
            long userId = Contents.get().getUserManager().getUser().getId();

            String userVehicle = userVehicleView != null ? String.valueOf(userVehicleView.getVehicleId()) : null;

            RideSharingAdRequest rideSharingAdRequest;

            if (isUnique) {
                // A unique request carries the departure calendar and null in the next slot; a
                // regular request carries the schedule string instead.
                rideSharingAdRequest = new RideSharingAdRequest(
                        "C",
                        driver,
                        userId,
                        userVehicle,
                        rideSharingType,
                        uniqueDateDeparture,
                        null,
                        Tools.getIdPlaceForWS(fromSelected),
                        Tools.getIdPlaceForWS(toSelected),
                        "",
                        getPrice(),
                        getPaymentMode(),
                        getCommunity(),
                        getComment(),
                        getOptions(),
                        getMatchingNotifications());
            } else {
                rideSharingAdRequest = new RideSharingAdRequest(
                        "C",
                        driver,
                        userId,
                        userVehicle,
                        rideSharingType,
                        getSchedules(),
                        Tools.getIdPlaceForWS(fromSelected),
                        Tools.getIdPlaceForWS(toSelected),
                        "",
                        getPrice(),
                        getPaymentMode(),
                        getCommunity(),
                        getComment(),
                        getOptions(),
                        getMatchingNotifications());
            }
            // The callback dismisses the dialog and ends the flow through finishCreateAd.
            rideSharingAdRequest.processRequest(buildCallback(waitForCreateAd));
        } else {
            waitForCreateAd.dismiss();
        }
    }

    private String getRideSharingType() {
        return isUnique ? "ONEWAY" : "REGULAR";
    }

    /**
     * The price is 0 for a free ride, on free networks, when the price block is hidden or when the
     * picker holds no price. Only otherwise is the picker value used.
     */
    private int getPrice() {
        int price = 0;

        if (freeRide.isChecked()) {
            price = 0;
        } else if (!Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE") && priceContainer.getVisibility() == View.VISIBLE && pricePicker.hasPrice()) {
            price = pricePicker.getCurrentValue();
        }
        return price;
    }


    public String getPaymentMode() {
        // The modes are added in a fixed order, online first. When only free ride is checked, the
        // list is empty.
        List<PaymentModeEnum> paymentModeEnum = new ArrayList<>();
        if (cb.isChecked()) {
            paymentModeEnum.add(PaymentModeEnum.ONLINE_MANGOPAY);
        }
        if (cashPayment.isChecked()) {
            paymentModeEnum.add(PaymentModeEnum.CASH);
        }
        return PaymentModeEnum.toString(paymentModeEnum);
    }

    /**
     * Return the schedules of selected days
     */
    private String getSchedules() {
        // Each checked day adds "day;outStart;outEnd;returnStart;returnEnd|", where each end is
        // its start plus quarterHour minutes.
        if (variableHours) {
            return getSchedulesWithVariablesHours();
        } else {
            return getSchedulesWithFixedHours();
        }
    }

    /**
     * i counts every day, checked or not, so the numbers match weekdays. Unset hours leave empty
     * fields: Wednesday with only a return at 18:00 gives "3;;;18:00;18:15|", if hours print that
     * way.
     */
    private String getSchedulesWithVariablesHours() {
        StringBuilder strBuilder = new StringBuilder();
        CreateAdHourSelectionLayout hourOutward;
        CreateAdHourSelectionLayout hourReturn;
        int i = 1;
        for (ToggleTextViewLayout day : daysText) {
            if (day.isChecked()) {
                hourOutward = hoursOutward.get(i - 1);
                hourReturn = hoursReturn.get(i - 1);

                strBuilder.append(i);
                strBuilder.append(separator);
                strBuilder.append((!hourOutward.isHourUnSet() ? hourOutward.getTextView().getText() : ""));

                strBuilder.append(separator);
                strBuilder.append((!hourOutward.isHourUnSet() ? DateTools.getHours(DateTools.addMin(hourOutward.getDateTime(), quarterHour)) : ""));

                strBuilder.append(separator);
                strBuilder.append((!hourReturn.isHourUnSet() ? hourReturn.getTextView().getText() : ""));

                strBuilder.append(separator);
                strBuilder.append((!hourReturn.isHourUnSet() ? DateTools.getHours(DateTools.addMin(hourReturn.getDateTime(), quarterHour)) : ""));

                strBuilder.append(endLine);

            }
            i++;
        }
        return strBuilder.toString();
    }

    /**
     * Every checked day gets the same fixed times. If hours print as 08:00 and 17:00, Monday alone
     * gives "1;08:00;08:15;17:00;17:15|". The start values come from the text views and the end
     * values from the stored dates.
     */
    private String getSchedulesWithFixedHours() {
        StringBuilder strBuilder = new StringBuilder();
        int i = 1;

        for (ToggleTextViewLayout dayText : daysText) {
            if (dayText.isChecked()) {
                strBuilder.append(i);
                strBuilder.append(separator);
                strBuilder.append(hourOutwardTextView.getText().toString());
                strBuilder.append(separator);
                strBuilder.append(DateTools.getHours(DateTools.addMin(hourFixedOutward, quarterHour)));
                strBuilder.append(separator);
                strBuilder.append(hourReturnTextView.getText().toString());
                strBuilder.append(separator);
                strBuilder.append(DateTools.getHours(DateTools.addMin(hourFixedReturn, quarterHour)));

                strBuilder.append(endLine);
            }
            i++;
        }

        return strBuilder.toString();
    }

    private Callback<CreateAdResponse> buildCallback(final ProgressDialog pDialog) {
        return new Callback<CreateAdResponse>() {
            @Override
            public void onResponse(Call<CreateAdResponse> call, Response<CreateAdResponse> response) {
                // A screen already left has nothing more to show or close.
                if (!isAdded()) {
                    pDialog.dismiss();
                    return;
                }
                CreateAdResponse resp = response.body();
                // Success means a body whose error code is "0". Any other body shows its error
                // message, and a missing body shows a generic error.
                if (resp != null && resp.getErrorcode().equals("0")) {
                    pDialog.dismiss();
                    Tools.toast(getActivity(), getString(R.string.ad_created));
                } else {
                    pDialog.dismiss();
                    if (resp != null) {
                        Tools.toast(getActivity(), getString(R.string.ad_creation_error) + " : " + resp.getErrormessagefr());
                    } else {
                        Tools.toast(getActivity(), getString(R.string.error_generic));
                    }
                }
                // The flow ends after every response while the fragment is added, whether the ad
                // was created or not.
                finishCreateAd();
            }

            @Override
            public void onFailure(Call<CreateAdResponse> call, Throwable t) {
                // On a transport failure the dialog is closed and the flow still ends. The toast
                // is shown only while the fragment is added.
                Timber.d(t);
                pDialog.dismiss();
                if (isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.ad_creation_error));
                }
                finishCreateAd();
            }
        };
    }

    @Override
    public void setListener(CreateAdCallback listener) {
        this.listener = listener;
    }

    private void finishCreateAd() {
        // Runs one second later on the current thread's looper. The activity check skips the
        // callback when the fragment has left its activity by then. The quick-create flag is set
        // before adCreated is called.
        new Handler().postDelayed(() -> {
            if (listener != null && getActivity() != null) {
                Parameters.setQuickCreateAdView(getActivity(), true);
                listener.adCreated();
            }
        }, 1000);
    }

    /**
     * Formats the unique date label as the day number, a short month name and a four-digit year.
     */
    private class CreateAdUniqueJourneyDateFormat implements DateFormatInterface {
        @Override
        public String getDateFormat() {
            return "d MMM yyyy";
        }
    }
}
