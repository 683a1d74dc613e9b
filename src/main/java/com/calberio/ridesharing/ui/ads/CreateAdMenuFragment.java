/*
 * Lets a logged-in driver build and send a ride-sharing ad: origin and destination, a one-off
 * departure or a weekly schedule, a price, payment modes and a few options. onCreate reads the
 * launch arguments. onCreateView then binds the views, builds the tabs and listeners, prefills
 * places from the trip parameters, sets default hours and weekdays, registers for map-selection
 * events and prices the trip from a car route. The chosen places, the unique departure, the two
 * fixed hours and the unique/regular and fixed/variable flags are shared by the pickers, the
 * validation and the request builder. A valid submission opens the created ad, and the listener is
 * told a second later.
 */
package com.calberio.ridesharing.ui.ads;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.calberio.feature.interop.ridesharing.legacy.CreateAdCallback;
import com.calberio.log.Timber;
import com.calberio.ridesharing.R;
import com.calberio.ridesharing.legacy.ads.AdDetailFragment;
import com.calberio.ridesharing.legacy.ads.components.ui.CreateAdHourSelectionLayout;
import com.calberio.ridesharing.legacy.ads.create.ToggleTextViewLayout;
import com.calberio.sdk.tools.ViewInsetterKt;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.Contents;
import com.is.android.Parameters;
import com.is.android.components.layouts.PricePickerLayout;
import com.is.android.data.remote.exception.ErrorResponse;
import com.is.android.domain.CreateAdResponse;
import com.is.android.domain.JourneysReponse;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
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
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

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

/**
 * Implements CreateAdCallback itself with an empty adCreated. The real notification goes to the
 * separate listener field through finishCreateAd.
 */
public class CreateAdMenuFragment extends NavigationFragment implements CreateAdCallback {

    /**
     * Compared with the error string parsed from a failed creation's error body. Only together
     * with HTTP 406 does it select the route-not-in-bounds message.
     */
    private static final String AD_OUT_OF_BOUNDS_ERROR = "AD_OUT_OF_BOUNDS";
    
    /**
     * Argument keys read in onCreate from the Bundle given to newInstance. This one is the
     * position in the last trip's journeys used to prefill places; when absent it is read as -1,
     * which means no journey.
     */
    public static final String ARGS_INDEX_JOURNEY        = "index_journey_choosen";
    public static final String ARGS_JOURNEY_TYPE         = "args_journey_type";
    public static final String ARGS_USE_TP               = "use_tp";
    public static final String ARGS_USE_TP_FILL_EVENT    = "use_tp_fill_event";
    /**
     * When true, the tab strip is hidden and the screen is forced into the regular (weekly)
     * schedule.
     */
    public static final String ARGS_CONFIGURE_REGULAR_ONLY = "regular_only";
    /**
     * When true, an extra button is shown that calls finishCreateAd directly, without validating
     * or sending anything.
     */
    public static final String ARGS_BYPASS_BUTTON = "args_bypass_button";
    public static final String ARGS_TYPE = "type";

    /**
     * Picker type codes passed to showTimePicker and showDatePicker to choose which stored value
     * is read and written back. The two unique codes are both 0, but one only goes to the date
     * picker and the other only to the time picker, so they never meet in the same switch.
     */
    public static final int REGULAR_JOURNEY_HOUR         = 2;
    public static final int REGULAR_JOURNEY_HOUR_ARRIVAL = 3;
    public static final int UNIQUE_JOURNEY_DATE          = 0;
    public static final int UNIQUE_JOURNEY_HOUR          = 0;

    /**
     * Pieces of the regular schedule string. Each checked day becomes its number, the outward
     * time, the outward time plus quarterHour minutes, the return time and the return time plus
     * quarterHour, joined by separator and closed by endLine.
     */
    private static String separator = ";";
    private static String endLine   = "|";
    private static int    quarterHour = 15;

    private    TextView              origin, destination, hourOutwardTextView, hourReturnTextView, uniqueJourneyDate, uniqueJourneyHour;
    private    PricePickerLayout     pricePicker;
    private    View                  priceContainer;
    private    TableLayout           selectDays, selectHoursOutward, selectHoursReturn;
    private    View                  divider, divider1;
    private    RadioGroup            radioSelectType;
    /**
     * Places currently chosen. They are set from the current position, the trip parameters or
     * map-selection events, and both must be non-null before a price is requested.
     */
    private    POI                   fromSelected, toSelected;
    /**
     * Day cells, Monday first, filled by setDays. The two hour lists below are filled by setHours,
     * and the same index refers to the same weekday in all three.
     */
    private    ArrayList<ToggleTextViewLayout>         daysText;
    private    ArrayList<CreateAdHourSelectionLayout>  hoursOutward;
    private    ArrayList<CreateAdHourSelectionLayout>  hoursReturn;
    /**
     * Fixed outward and return times for a regular ad. setHours builds both from one Calendar, so
     * they share a date, and the time picker keeps that date. Comparing them therefore compares
     * times of day.
     */
    private    Date                  hourFixedOutward, hourFixedReturn;
    private    EditText              comment;
    private    RelativeLayout        uniqueJourneyContainer, regularJourneyContainer;
    private    Button                regularJourney, uniqueJourney;
    private    TabLayout             tabLayout;
    private    int                   indexJourneyChoosen;
    private  int                   journeyType;
    /**
     * Departure of a one-off ad. setDateTimeOutward resets it to the outward default, the date
     * picker replaces its day and the time picker replaces its hour, minute and second.
     */
    private    Calendar              uniqueDateDeparture   = null;
    /**
     * Chosen by switchJourneyType only. It selects the date check or the day check in
     * validCreateAd, the hour rule in validHours, the share type and the request form in createAd.
     */
    private    boolean               isUnique              = true;
    private  boolean                configureRegularOnly  = false;

    private CheckBox freeRide, cb, cashPayment, visibleToCommunityOnly, matchingNotifications, avoidTolls;
    private UserVehicleView userVehicleView;
    private View infosWarningNotPme, choosePaymentMode;

    /**
     * Told adCreated by finishCreateAd. It is held only in this field and not in the arguments
     * Bundle, so when it is null the notification is skipped.
     */
    private CreateAdCallback listener;
    /**
     * Set by the fixed/variable radio group. It selects per-day hour cells over the two fixed
     * times, both in validHours and in getSchedules.
     */
    private boolean variableHours;
    private boolean useTripParameter, bypassButton;
    private boolean useTripParameterAndFillEvent;

    private NestedScrollView scrollView;
    private EventBus bus = EventBus.getDefault();

    /**
     * Resolved through Koin on the first getValue. It is used only to track the create-button tap.
     */
    private Lazy<SDKTagManager> tagManager = KoinJavaComponent.inject(SDKTagManager.class);

    /**
     * Attaches the listener before the arguments. The arguments are read later in onCreate, so
     * they must be set before the fragment is added.
     */
    public static CreateAdMenuFragment newInstance (Bundle args, CreateAdCallback listener) {
        CreateAdMenuFragment fragment = new CreateAdMenuFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarOptions hasToolbar() {
        // The toolbar's close icon pops this screen off the navigation stack without creating
        // anything.
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.createad))
                .setNavigationIcon(R.drawable.ic_close_white_24dp)
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findNavController().popBack();
                    }
                })
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.create_ad_fragment, container, false);
        origin               = (TextView) fragmentView.findViewById(R.id.origin);
        destination          = (TextView) fragmentView.findViewById(R.id.destination);
        radioSelectType      = (RadioGroup) fragmentView.findViewById(R.id.selectTypeHours);
        selectDays           = (TableLayout) fragmentView.findViewById(R.id.selectDays);
        selectHoursOutward   = (TableLayout) fragmentView.findViewById(R.id.selectHourOutward);
        selectHoursReturn    = (TableLayout) fragmentView.findViewById(R.id.selectHourReturn);
        hourOutwardTextView  = (TextView) fragmentView.findViewById(R.id.hourOutward);
        hourReturnTextView   = (TextView) fragmentView.findViewById(R.id.hourReturn);
        divider              = fragmentView.findViewById(R.id.divider0);
        divider1             = fragmentView.findViewById(R.id.divider1);
        uniqueJourney        = (Button) fragmentView.findViewById(R.id.ad_creation_journey_unique);
        regularJourney       = (Button) fragmentView.findViewById(R.id.ad_creation_journey_recur);
        uniqueJourneyContainer   = (RelativeLayout) fragmentView.findViewById(R.id.unique_journey_container);
        uniqueJourneyDate        = (TextView) fragmentView.findViewById(R.id.unique_journey_date);
        uniqueJourneyHour        = (TextView) fragmentView.findViewById(R.id.unique_journey_hourOutward);
        tabLayout                = (TabLayout) fragmentView.findViewById(R.id.tab_layout);
        regularJourneyContainer  = (RelativeLayout) fragmentView.findViewById(R.id.regular_journey_container);
        priceContainer           = fragmentView.findViewById(R.id.priceContainer);
        pricePicker              = (PricePickerLayout) fragmentView.findViewById(R.id.ad_creation_price_picker);
        infosWarningNotPme       = fragmentView.findViewById(R.id.infos_actions_panel);
        choosePaymentMode       = fragmentView.findViewById(R.id.paymentModes);
        cb                       = (CheckBox) fragmentView.findViewById(R.id.cb);
        cashPayment              = (CheckBox) fragmentView.findViewById(R.id.cashPayment);
        freeRide                 = (CheckBox) fragmentView.findViewById(R.id.freeRide);
        visibleToCommunityOnly   = (CheckBox) fragmentView.findViewById(R.id.checkbox_visible_to_community_only);
        // Community visibility and matching notifications start hidden. The community box is shown
        // further down only when the network has the communities option and the user has a
        // community; matchingNotifications stays hidden here, and its checked state is still sent
        // with the ad.
        visibleToCommunityOnly.setVisibility(View.GONE);
        matchingNotifications = (CheckBox) fragmentView.findViewById(R.id.checkbox_matching_notifications);
        matchingNotifications.setVisibility(View.GONE);
        avoidTolls = fragmentView.findViewById(R.id.checkbox_avoid_tolls);

        LinearLayout vehiclesContainer = (LinearLayout) fragmentView.findViewById(R.id.vehicles_container);
        // The vehicle picker is wired only for a logged-in user with vehicles. Otherwise its
        // container is hidden and userVehicleView stays null, which makes createAd send a null
        // vehicle id.
        if (Contents.get().getUserManager().userLogged() && Contents.get().getUserManager().getUser() != null && Contents.get().getUserManager().getUser().hasVehicles()) {
            userVehicleView = (UserVehicleView) fragmentView.findViewById(R.id.user_vehicle_view);
            userVehicleView.setVehicle(Contents.get().getUserManager().getUser());
        } else {
            vehiclesContainer.setVisibility(View.GONE);
        }

        if (Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES")) {
            if (CommunityModel.userHasCommunity()) {
                visibleToCommunityOnly.setVisibility(View.VISIBLE);
            }
        }

        scrollView = fragmentView.findViewById(R.id.scroll);

        comment = (EditText) fragmentView.findViewById(R.id.adCommentEditText);
        // Focusing or tapping the comment box scrolls to the bottom of the form so the field stays
        // in view.
        comment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollUpLayout();
            }
        });

        comment.setOnTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                scrollUpLayout();
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor as usual.
            return false;
        });

        ViewInsetterKt.setBottomScrollingInsets(scrollView);

        // The order matters. configureTabs picks the initial journey type, listeners sets "my
        // position" as origin, and bindView can then overwrite the places with trip parameters and
        // needs the hour cells before the day cells.
        configureTabs();
        listeners(fragmentView);
        bindView();

        // Guards against registering this instance twice when the view is recreated for the same
        // fragment. The subscription is removed only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs after bindView, because pricing needs both fromSelected and toSelected, and those
        // may only be set by the trip-parameter prefill.
        computePriceIfNeeded();

        return fragmentView;
    }

    /**
     * Scrolls by the distance left to the very bottom. For example, a last child ending at 2000
     * with 40 padding, scrollY 900 and height 800 gives 2040 - 1700 = 340. The measurement is
     * taken 200 ms after the call rather than at once.
     */
    private void scrollUpLayout() {
        scrollView.postDelayed(() -> {
            int diff =
                    (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + scrollView.getPaddingBottom())
                            - (scrollView.getScrollY() + scrollView.getHeight());

            scrollView.smoothScrollBy(0, diff);
        }, 200);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every flag falls back to false and both indexes to -1 when there are no arguments or a
        // key is missing.
        if (getArguments() != null) {
            useTripParameter = getArguments().getBoolean(ARGS_USE_TP, false);
            useTripParameterAndFillEvent = getArguments().getBoolean(ARGS_USE_TP_FILL_EVENT, false);
            configureRegularOnly = getArguments().getBoolean(ARGS_CONFIGURE_REGULAR_ONLY, false);
            indexJourneyChoosen = getArguments().getInt(ARGS_INDEX_JOURNEY, -1);
            bypassButton = getArguments().getBoolean(ARGS_BYPASS_BUTTON, false);
            journeyType = getArguments().getInt(ARGS_JOURNEY_TYPE, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Places are filled before the hours, and setHours must run before setDays, because setDays
     * links each day cell to the hour cells that setHours collects.
     */
    private void bindView () {
        if (useTripParameter) {
            setFieldsWithTripParameter();
        }
        setHours();
        setDays();
    }

    /**
     * Does nothing when there are no trip parameters. A park or park-and-ride prefill needs a
     * journey index, a journey type and a cached last trip; every other case falls back to plain
     * trip origin and destination, or to the event variant when there is no index.
     */
    private void setFieldsWithTripParameter () {
        TripParameter tp = Contents.get().getTripParameters();
        if (tp != null) {
            if(indexJourneyChoosen != -1) {
                JourneysReponse r = null;
                if (journeyType != -1) {
                    r = Contents.get().getLastTrip(journeyType, tp);
                }
                if (r != null) {
                    // indexJourneyChoosen must be a valid position in the cached journeys list,
                    // because get throws for an index outside it.
                    Journey journey = r.getJourneys().get(indexJourneyChoosen);
                    // journey types 6 and 7 go through a park, 4 and 5 through a park-and-ride
                    if(journeyType == 6 || journeyType == 7) {
                        Park park = Journey.getPark(journey);
                        if(park != null) {
                            setFieldsWithTripParameter(tp, park);
                        } else {
                            defaultSetWithTripParameter(tp);
                        }
                    } else if(journeyType == 4 || journeyType == 5) {
                        ParkAndRide pr = Journey.getParkAndRide(journey);
                        if(pr != null) {
                            setFieldsWithTripParameter(tp, pr);
                        } else {
                            defaultSetWithTripParameter(tp);
                        }
                    } else {
                        defaultSetWithTripParameter(tp);
                    }
                } else {
                    defaultSetWithTripParameter(tp);
                }
            } else if(useTripParameterAndFillEvent) {
                setFieldsWithTripParameterEvent(tp);
            } else {
                defaultSetWithTripParameter(tp);
            }
        }
    }

    private void setFieldsWithTripParameter (TripParameter tp, Park park) {
        // Types 6 and 4 end at the park or park-and-ride, starting from the trip origin. Types 7
        // and 5 start there and go on to the trip destination. Any other type leaves both places
        // unchanged.
        switch (journeyType) {
            case 6: {
                origin.setText(tp.getFrom().getData().getDisplayName());
                fromSelected = tp.getFrom();
                destination.setText(park.getDisplayName());
                toSelected = POI.fromPark(park);
                break;
            }
            case 7: {
                origin.setText(park.getDisplayName());
                fromSelected = POI.fromPark(park);
                destination.setText(tp.getTo().getData().getDisplayName());
                toSelected = tp.getTo();
                break;
            }
            case 4: {
                origin.setText(tp.getFrom().getData().getDisplayName());
                fromSelected = tp.getFrom();
                destination.setText(park.getDisplayName());
                // The cast holds because for types 4 and 5 the caller passes the ParkAndRide it
                // obtained; the same value also satisfies the Park parameter.
                toSelected = POI.fromParkAndRide((ParkAndRide) park);
                break;
            }
            case 5: {
                origin.setText(park.getDisplayName());
                fromSelected = POI.fromParkAndRide((ParkAndRide) park);
                destination.setText(tp.getTo().getData().getDisplayName());
                toSelected = tp.getTo();
                break;
            }
        }
    }

    /**
     * The selected places are replaced even when null, but the labels change only when the place
     * carries display data.
     */
    private void defaultSetWithTripParameter(final TripParameter tp) {
        fromSelected = tp.getFrom();
        if (fromSelected != null && fromSelected.getData() != null) {
            origin.setText(tp.getFrom().getData().getDisplayName());
        }
        toSelected = tp.getTo();
        if (toSelected != null && toSelected.getData() != null) {
            destination.setText(tp.getTo().getData().getDisplayName());
        }
    }

    /**
     * After the default prefill, selecting the first tab triggers the tab listener, which switches
     * to a one-off journey.
     */
    private void setFieldsWithTripParameterEvent(TripParameter tp) {
        defaultSetWithTripParameter(tp);
        final TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Prices only when both places are set and the network does not make ride-sharing free.
     * Otherwise the price section is hidden, which also makes getPrice return 0.
     */
    private void computePriceIfNeeded() {
        if (fromSelected != null && toSelected != null && !Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE")) {
            this.getRoadInfos();
        } else {
            priceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the default times: outward 08:00 today, or the trip's departure time in the fill-event
     * case. The return is set to 17 on the same calendar, so its minutes follow the outward ones;
     * a 09:30 departure gives a 17:30 return. setDateTimeOutward also resets the one-off departure
     * to the outward time.
     */
    private void setHours() {
        Calendar hourFixed = Calendar.getInstance();

        if (useTripParameterAndFillEvent) {
            hourFixed.setTime(Contents.get().getTripParameters().getDepartureTime());
            uniqueJourneyHour.setText(DateTools.getHours(hourFixed.getTime()));
        } else {
            hourFixed.set(Calendar.HOUR_OF_DAY, 8);
            hourFixed.set(Calendar.MINUTE, 0);
        }

        setDateTimeOutward(hourFixed.getTime());

        hourFixed.set(Calendar.HOUR_OF_DAY, 17);
        setDateTimeReturn(hourFixed.getTime());

        // link cells
        hoursOutward = new ArrayList<CreateAdHourSelectionLayout>();
        // Only the first row of each hour table is read, and any child that is not an hour cell is
        // skipped.
        TableRow row = (TableRow) selectHoursOutward.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); ++i) {
            View view = row.getChildAt(i);
            if (view instanceof CreateAdHourSelectionLayout) {
                hoursOutward.add((CreateAdHourSelectionLayout) view);
            }
        }
        hoursReturn = new ArrayList<CreateAdHourSelectionLayout>();
        row = (TableRow) selectHoursReturn.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); ++i) {
            View view = row.getChildAt(i);
            if (view instanceof CreateAdHourSelectionLayout) {
                hoursReturn.add((CreateAdHourSelectionLayout) view);
            }
        }
    }

    private void setDays() {
        daysText = new ArrayList<ToggleTextViewLayout>();

        // link cells
        TableRow row = (TableRow) selectDays.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); ++i) {
            View view = row.getChildAt(i);
            if (view instanceof ToggleTextViewLayout) {
                daysText.add((ToggleTextViewLayout) view);
                ((ToggleTextViewLayout) view).addTooglable(hoursOutward.get(i));
                ((ToggleTextViewLayout) view).addTooglable(hoursReturn.get(i));

                hoursOutward.get(i).setHourSetListener(((ToggleTextViewLayout) view));
                hoursReturn.get(i).setHourSetListener(((ToggleTextViewLayout) view));
            }
        }

        // Labels follow getIntWeekDays, so the first day cell is always Monday whatever the
        // locale's first weekday is. Each label is the first two characters of the short weekday
        // name (or the whole of a shorter one) with the first one capitalised, for example "Mon"
        // gives "Mo".
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        int[] intWeekDays = getIntWeekDays();
        int index = 0;

        for (ToggleTextViewLayout t : daysText) {
            // getShortWeekdays is indexed by the Calendar day constants, so Monday's constant
            // picks Monday's name. intWeekDays holds seven entries, so the row can hold at most
            // seven day cells.
            String day = weekDays[intWeekDays[index++]];
            day = day.substring(0, Math.min(2, day.length()));
            day = Character.toUpperCase(day.charAt(0)) + day.substring(1);
            t.getTextView().setText(day);
        }

        // Clicks the first five cells, which are Monday to Friday in getIntWeekDays order, as the
        // default selection.
        daysText.get(0).performClick();
        daysText.get(1).performClick();
        daysText.get(2).performClick();
        daysText.get(3).performClick();
        daysText.get(4).performClick();
    }

    private int[] getIntWeekDays() {
        return new int[]{Calendar.MONDAY,
                Calendar.TUESDAY,
                Calendar.WEDNESDAY,
                Calendar.THURSDAY,
                Calendar.FRIDAY,
                Calendar.SATURDAY,
                Calendar.SUNDAY,
        };
    }

    private void configureTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        if (configureRegularOnly) {
            tabLayout.setVisibility(View.GONE);
            switchJourneyType(false);
        } else {
            // The first tab is added already selected, before the listener exists, so no callback
            // fires for it. Selecting the second tab afterwards does fire the listener, so the
            // screen opens on a regular journey unless the fill-event prefill later selects the
            // first tab.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.create_ad_unique_journey)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.create_ad_regular_journey)));
            tabLayout.setTabTextColors(getResources().getColor(R.color.black_semi_transparent), getResources().getColor(R.color.networkPrimaryColor));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    final int position = tab.getPosition();
                    switchJourneyType(position == 0);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Nothing to do
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Nothing to do
                }
            });

            final TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    /**
     * Wires the form's listeners. "My position" is set as the origin here, before bindView may
     * replace it.
     */
    private void listeners(View fragmentView) {
        setOriginMyPosition();
        // The map screen receives the current place so it can show it. The chosen place comes back
        // through onEvent and not through this call's result.
        origin.setOnClickListener(v -> launchMapSelectView(R.id.origin, getString(R.string.departure), fromSelected));
        destination.setHint(getString(R.string.timesheet_times_column_arrival));
        destination.setOnClickListener(v -> launchMapSelectView(R.id.destination, getString(R.string.arrival), toSelected));

        // Fixed hours collapses the per-day hour tables and shows the two shared time labels;
        // variable hours does the reverse. The flag set here decides which times validHours and
        // getSchedules read.
        radioSelectType.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.fixedHours == checkedId) {
                NavigationTools.collapse(selectHoursOutward);
                NavigationTools.collapse(selectHoursReturn);
                hourOutwardTextView.setVisibility(View.VISIBLE);
                hourReturnTextView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                variableHours = false;
            } else if (R.id.variableHours == checkedId) {
                NavigationTools.expand(selectHoursOutward);
                NavigationTools.expand(selectHoursReturn);
                hourOutwardTextView.setVisibility(View.INVISIBLE);
                hourReturnTextView.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                divider1.setVisibility(View.INVISIBLE);
                variableHours = true;
            }
        });

        hourOutwardTextView.setOnClickListener(v -> showTimePicker(REGULAR_JOURNEY_HOUR, hourOutwardTextView));
        hourReturnTextView.setOnClickListener(v -> showTimePicker(REGULAR_JOURNEY_HOUR_ARRIVAL, hourReturnTextView));

        View bypassButtonView = fragmentView.findViewById(R.id.bypassButton);
        bypassButtonView.setVisibility(bypassButton ? View.VISIBLE : View.GONE);
        bypassButtonView.setOnClickListener((v) -> finishCreateAd());

        // Validates and, if everything passes, sends the ad. The creation event is tracked on
        // every tap, whatever validCreateAd decided.
        fragmentView.findViewById(R.id.createAdButton).setOnClickListener(v -> {
            validCreateAd();
            tagManager.getValue().track(trackBuilder -> {
                trackBuilder.mixpanel(Events.RIDESHARING_CREATE_AD.getValue(),
                        (propertiesBuilder) -> Unit.INSTANCE);
                return Unit.INSTANCE;
            });

        });
        uniqueJourney.setOnClickListener(v -> switchJourneyType(true));
        regularJourney.setOnClickListener(v -> switchJourneyType(false));
        uniqueJourneyDate.setOnClickListener(v -> showDatePicker(UNIQUE_JOURNEY_DATE, uniqueJourneyDate));
        uniqueJourneyHour.setOnClickListener(v -> showTimePicker(UNIQUE_JOURNEY_HOUR, uniqueJourneyHour));

        // A free ride locks the price picker and both payment boxes. Unchecking unlocks them,
        // although card payment stays locked for a user without a wallet.
        freeRide.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setFreeRide();
                disablePaymentMode();
            } else {
                enablePrice();
                enablePaymentMode();
            }
        });
    }

    /**
     * Uses the cached current place. If none is cached, it asks for the last known location and
     * reads the cache again; if still nothing, the origin is left empty.
     */
    private void setOriginMyPosition () {
        Place currentPlace = Contents.get().getCurrentPlace();
        if (currentPlace == null && getContext() != null) {
            FusedLocationClient fusedLocationClient = new FusedLocationClient(getContext(), Contents.get().getAppNetworkManager());
            fusedLocationClient.getLastKnownLocation();
            currentPlace = Contents.get().getCurrentPlace();
        }
        if (currentPlace != null) {
            String name = getResources().getString(R.string.mypos);
            origin.setText(name);
            fromSelected = new POI(12, currentPlace);
        }
    }

    private void disablePaymentMode () {
        int greyColor = getActivity().getResources().getColor(R.color.grey_dark_light);
        cashPayment.setTextColor(greyColor);
        cashPayment.setEnabled(false);
        cb.setTextColor(greyColor);
        cb.setEnabled(false);
    }
    
    /**
     * Shows the payment modes unless the wallet is disabled, and disables card payment when the user has no wallet.
     */
    private void disablePmeIfNedded () {
        // Called only from a successful route response, so the payment section is configured only
        // once a price has been computed.
        if (!Contents.get().getNetwork().hasOption("DISABLE_WALLET")) {
            choosePaymentMode.setVisibility(View.VISIBLE);
            if (noWallet()) {
                infosWarningNotPme.setVisibility(View.VISIBLE);
                int greyColor = Tools.color(R.color.grey_dark_light);
                cb.setTextColor(greyColor);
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
     * Restores the normal text colour. Card payment is re-enabled only when the user has a wallet,
     * matching disablePmeIfNedded.
     */
    private void enablePaymentMode () {
        boolean noWallet = noWallet();
        int color = getActivity().getResources().getColor(R.color.grey_dark);
        cashPayment.setTextColor(color);
        cashPayment.setEnabled(true);
        if (!noWallet) {
            cb.setTextColor(color);
            cb.setEnabled(true);
        }
    }

    /**
     * Returns an empty string when communities are off or the user has no community id. Otherwise
     * it returns the user's community id only while the community-only box is checked.
     */
    public String getCommunity() {
        if (noCommuntiy()) {
            return "";
        }
        User u = Contents.get().getUserManager().getUser();
        String result = "";
        if (visibleToCommunityOnly.isChecked()) {
            result = u.getCommunityId();
        }
        return result;
    }

    public String getComment() {
        if (comment != null) {
            return comment.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the single option string that is sent, or an empty string when tolls are not to be
     * avoided.
     */
    public String getOptions() {
        if (avoidTolls.isChecked()) {
            return "AVOIDTOLLS";
        } else {
            return "";
        }
    }

    public boolean getMatchingNotifications() {
        return matchingNotifications.isChecked();
    }

    /**
     * Counts as having no community when the communities option is off or the user's community id
     * is empty.
     */
    private boolean noCommuntiy () {
        if (!Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES")) {
            return true;
        }
        boolean result = StringTools.isEmpty(Contents.get().getUserManager().getUser().getCommunityId());
        return result;
    }
    
    /**
     * True only for a present user without a wallet, so a missing user counts as having one.
     */
    private boolean noWallet () {
        User u = Contents.get().getUserManager().getUser();
        return u != null && !u.isHasWallet();
    }

    private void enablePrice () {
        pricePicker.enablePicker();
    }

    /**
     * The only place that changes isUnique. It keeps the selection state of the two buttons and
     * the visibility of the two containers in step with the flag.
     */
    private void switchJourneyType(final boolean uniqueEnabled) {
        isUnique = uniqueEnabled;
        if (isUnique) {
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
     * The minimum date is now, or the current unique departure when that is earlier. A picked date
     * replaces only the year, month and day of the unique departure and keeps its time.
     */
    private void showDatePicker(final int type, final TextView view) {
        // The dialog opens on today's date, not on the stored departure. The separate
        // uniqueCalendar provides "now" for the minimum date.
        final Calendar currentCalendar = new GregorianCalendar();
        final Calendar uniqueCalendar  = new GregorianCalendar();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (datePicker, y, m, d) -> {
            currentCalendar.set(Calendar.YEAR, datePicker.getYear());
            currentCalendar.set(Calendar.MONTH, datePicker.getMonth());
            currentCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            view.setText(DateTools.getDateAsString(currentCalendar.getTime(), new CreateAdUniqueJourneyDateFormat()));
            // keep the chosen day on the unique departure, its time is left unchanged
            if (type == UNIQUE_JOURNEY_DATE) {
                if (uniqueDateDeparture == null) {
                    uniqueDateDeparture = Calendar.getInstance();
                }
                uniqueDateDeparture.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
                uniqueDateDeparture.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
                uniqueDateDeparture.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));
                currentCalendar.set(Calendar.DATE, currentCalendar.get(Calendar.DATE) + 1);
            }
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));


        if (uniqueDateDeparture != null) {
            datePickerDialog.getDatePicker().setMinDate(Math.min(uniqueDateDeparture.getTime().getTime(), uniqueCalendar.getTime().getTime()));
        } else {
            datePickerDialog.getDatePicker().setMinDate(uniqueCalendar.getTime().getTime());
        }

        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour picker on the stored time for the type, or on now for any other type. The
     * picked hour and minute are written back onto that Date, so its date part is kept. For the
     * one-off case, the hour, minute and second replace those of the departure.
     */
    private void showTimePicker(final int type, final TextView view) {
        final Calendar hourFixed = Calendar.getInstance();

        switch (type) {
            case REGULAR_JOURNEY_HOUR:
                hourFixed.setTime(hourFixedOutward);
                break;
            case REGULAR_JOURNEY_HOUR_ARRIVAL:
                hourFixed.setTime(hourFixedReturn);
                break;
            case UNIQUE_JOURNEY_HOUR:
                hourFixed.setTime(uniqueDateDeparture.getTime());
                break;
            default:
                break;
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (view1, hourOfDay, minute1) -> {
            // Reads the hour and minute from the picker view itself. They are the same values as
            // the callback's hourOfDay and minute.
            hourFixed.set(Calendar.HOUR_OF_DAY, view1.getCurrentHour());
            hourFixed.set(Calendar.MINUTE, view1.getCurrentMinute());
            view.setText(DateTools.getHours(hourFixed.getTime()));
            switch (type) {
                case REGULAR_JOURNEY_HOUR:
                    hourFixedOutward = hourFixed.getTime();
                    break;
                case REGULAR_JOURNEY_HOUR_ARRIVAL:
                    hourFixedReturn = hourFixed.getTime();
                    break;
                case UNIQUE_JOURNEY_HOUR:
                    if(uniqueDateDeparture == null) {
                        uniqueDateDeparture = Calendar.getInstance();
                    }
                    uniqueDateDeparture.set(Calendar.HOUR_OF_DAY, hourFixed.get(Calendar.HOUR_OF_DAY));
                    uniqueDateDeparture.set(Calendar.MINUTE, hourFixed.get(Calendar.MINUTE));
                    uniqueDateDeparture.set(Calendar.SECOND, hourFixed.get(Calendar.SECOND));
                    break;
                default:
                    break;
            }
        }, hourFixed.get(Calendar.HOUR_OF_DAY), hourFixed.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void setDateTimeReturn(Date time) {
        hourFixedReturn = time;
        if (hourReturnTextView != null) {
            hourReturnTextView.setText(DateTools.getHours(time));
        }
    }

    /**
     * Besides the outward label, this resets the one-off departure to the same moment and shows
     * its date. Any earlier pick of date or time is lost.
     */
    private void setDateTimeOutward(Date time) {
        hourFixedOutward = time;
        if (hourOutwardTextView != null) {
            hourOutwardTextView.setText(DateTools.getHours(time));
        }

        uniqueDateDeparture = Calendar.getInstance();
        uniqueDateDeparture.setTime(time);
        uniqueJourneyDate.setText(DateTools.getDateAsString(uniqueDateDeparture.getTime(), new CreateAdUniqueJourneyDateFormat()));
    }

    private void launchMapSelectView(int idRes, String name, POI poi) {
        Intent mapSelectPointView = new Intent(getActivity(), MapSelectPOIActivity.class);
        mapSelectPointView.putExtra("intent_id_res", idRes);
        mapSelectPointView.putExtra("intent_name_fav", name);
        mapSelectPointView.putExtra("intent_remove_buttons", true);
        mapSelectPointView.putExtra("intent_poi_selected", poi);
        // The result code goes with the launch, but the selection is delivered through the event
        // bus to onEvent.
        startActivityForResult(mapSelectPointView, 1999);
    }

    /**
     * Called by EventBus for each MapSelectPOIEvent while this fragment is registered. The id
     * resource sent in launchMapSelectView tells origin from destination, and the price is
     * recomputed after each change.
     */
    public void onEvent(MapSelectPOIActivity.MapSelectPOIEvent event) {
        if (event.getIdRes() == R.id.origin) {
            origin.setText(event.getPoiSelected().getData().getDisplayName());
            fromSelected = event.getPoiSelected();
        } else if (event.getIdRes() == R.id.destination) {
            destination.setText(event.getPoiSelected().getData().getDisplayName());
            toSelected = event.getPoiSelected();
        }

        computePriceIfNeeded();
    }

    /**
     * Asks for car journeys between the two places with no via point. Only the first path of the
     * first journey feeds the price picker.
     */
    public void getRoadInfos() {
        String from  = Tools.getIdPlaceForWS(fromSelected);
        String to    = Tools.getIdPlaceForWS(toSelected);
        String via   = "";

        // Both callbacks check isAdded before touching the UI on failure, so a screen already left
        // does not show the toast.
        Contents.get().getInstantServicev3().getJourneysCar(from, to, via).enqueue(new Callback<JourneysReponse>() {
            @Override
            public void onFailure(Call<JourneysReponse> call, Throwable t) {
                Timber.e(t);
                if (isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.createad_error_compute_price));
                    priceContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call<JourneysReponse> call, Response<JourneysReponse> response) {

                if (response.isSuccessful()) {
                    JourneysReponse jr = response.body();
                    // A successful response with no journeys, or no paths, leaves the price
                    // section as it was.
                    if (jr != null && jr.getJourneycount() > 0) {
                        Journey journey = jr.getJourneys().get(0);
                        if (journey != null && !journey.getPaths().isEmpty()) {
                            Path path = journey.getPaths().get(0);
                            if (path != null) {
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
     * Checks run in order and stop at the first failure with its own toast: both place labels
     * non-empty, then a date (one-off) or at least one day (regular), then an available vehicle
     * for a logged-in user, then the hours, then a payment mode.
     */
    public void validCreateAd() {
        // Checks the label text, not the selected POIs. The "my position" label therefore counts
        // as a filled origin.
        if (TextUtils.isEmpty(origin.getText()) || TextUtils.isEmpty(destination.getText())) {
            Tools.toast(getActivity(), getResources().getString(R.string.error_message_normal_quickcreatead));
            return;
        }
        if (isUnique) {
            if (!validDate()) {
                Tools.toast(getActivity(), getResources().getString(R.string.error_message_valid_dates));
                return;
            }
        } else {
            if (noDaysSelected()) {
                Tools.toast(getActivity(), getResources().getString(R.string.error_message_oneday_selected));
                return;
            }
        }

        if (Contents.get().getUserManager() != null && Contents.get().getUserManager().userLogged() && !Contents.get().getUserManager().getUser().hasAvailableVehicule()) {
            Tools.toast(getActivity(), getResources().getString(com.calberio.ridesharing.legacy.R.string.error_message_vehicle_not_added));
            return;
        }

        if (!validHours()) {
            Tools.toast(getActivity(), getResources().getString(R.string.error_message_valid_hours));
            return;
        }

        if (checkPaymentMode()) {
            createAd();
        }
    }

    /**
     * A one-off departure passes when it is now or later; at 10:00, the default of today 08:00 is
     * rejected until a later date or hour is picked. Fixed hours need the outward time strictly
     * before the return time, so equal times fail. Variable hours fail only when, for a checked
     * day, the outward cell is after the return cell according to the cell's own after check.
     */
    private boolean validHours() {
        if (isUnique) {
            Date now = DateTools.getNowDate(new JourneyDateFormatRequest());
            Date dep = uniqueDateDeparture.getTime();
            return !dep.before(now);
        } else {
            if (!variableHours) {
                if (hourFixedOutward.before(hourFixedReturn)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                for (ToggleTextViewLayout t : daysText) {
                    if (t.isChecked()) {
                        int index = daysText.indexOf(t);
                        CreateAdHourSelectionLayout hOut = hoursOutward.get(index);
                        CreateAdHourSelectionLayout hReturn = hoursReturn.get(index);

                        if (hOut != null && hReturn != null) {
                            if (hOut.after(hReturn)) {
                                return false;
                            }
                        }
                    }
                }
            }

            // return default
            return true;
        }
    }

    /**
     * The departure is set by setHours during bindView, so after onCreateView this is false only
     * if that field has been cleared.
     */
    private boolean validDate() {
        return uniqueDateDeparture != null;
    }

    private boolean noDaysSelected() {
        for (ToggleTextViewLayout t : daysText) {
            if (t.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * At least one of card, cash or free ride must be checked. Otherwise a toast is shown and
     * false is returned.
     */
    private boolean checkPaymentMode () {
        boolean noneChecked = !cb.isChecked() && !cashPayment.isChecked() && !freeRide.isChecked();
        if (noneChecked) {
            Tools.toast(getActivity(), getString(R.string.error_message_no_payment_mode));
        }
        return !noneChecked;
    }
    
    /**
     * The progress dialog is shown at once. A user who is not logged in only sees it dismissed,
     * and no request is sent.
     */
    private void createAd() {
        Tools.hideKeyboard(getActivity());
        final ProgressDialog progressDialog = DialogsKt.indeterminateProgressDialog(this, com.calberio.authentication.R.string.attempt_create_ad, null, null);
        String sharetype = getRideSharingType();
        String role = Contents.UserRole.DRIVER.name();
        if (Contents.get().getUserManager().userLogged()) {
            long userID = Contents.get().getUserManager().getUser().getId();
            String vehiculeID = null;
            if(userVehicleView != null) {
                vehiculeID = String.valueOf(userVehicleView.getVehicleId());
            }

            RideSharingAdRequest r = null;
            // A one-off ad passes the departure calendar and no schedule. A regular ad passes the
            // schedule string from getSchedules. The rest of the request is the same in both.
            if (isUnique) {
                r = new RideSharingAdRequest("C", role, userID, vehiculeID, sharetype, uniqueDateDeparture, null,
                        Tools.getIdPlaceForWS(fromSelected), Tools.getIdPlaceForWS(toSelected), "", getPrice(),
                        getPaymentMode(), getCommunity(), getComment(), getOptions(), getMatchingNotifications());
            } else {
                r = new RideSharingAdRequest("C", role, userID, vehiculeID, sharetype, getSchedules(),
                        Tools.getIdPlaceForWS(fromSelected), Tools.getIdPlaceForWS(toSelected), "", getPrice(),
                        getPaymentMode(), getCommunity(), getComment(), getOptions(), getMatchingNotifications());
            }
            r.processRequest(buildCallback(progressDialog));
        } else {
            progressDialog.dismiss();
        }
    }

    private String getRideSharingType() {
        return isUnique ? "ONEWAY" : "REGULAR";
    }

    /**
     * The price is 0 for a free ride, when the network makes rides free, when the price section is
     * hidden, or when the picker has no price. Only otherwise is the picker's current value sent.
     */
    private int getPrice () {
        if (freeRide.isChecked()) {
            return 0;
        } else {
            if (!Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE") && priceContainer.getVisibility() == View.VISIBLE && pricePicker.hasPrice()) {
                return pricePicker.getCurrentValue();
            } else {
                return 0;
            }
        }
    }

    /**
     * Card is listed before cash. An empty list is passed on unchanged when neither box is
     * checked, which can happen with a free ride.
     */
    public String getPaymentMode () {
        List<PaymentModeEnum> list = new ArrayList<>();
        if (cb.isChecked()) {
            list.add(PaymentModeEnum.ONLINE_MANGOPAY);
        }
        if (cashPayment.isChecked()) {
            list.add(PaymentModeEnum.CASH);
        }
        return PaymentModeEnum.toString(list);
    }

    private String getSchedules() {
        return variableHours ? getSchedulesWithVariablesHours() : getSchedulesWithFixedHours();
    }

    /**
     * counter follows the position in daysText, so 1 is Monday and 7 is Sunday, and unchecked days
     * still advance it. An unset hour cell leaves both of its fields empty, so Monday with outward
     * 07:30 and return unset gives 1;07:30;07:45;;| when getHours prints that form.
     */
    private String getSchedulesWithVariablesHours() {
        StringBuilder schedule = new StringBuilder();
        int counter = 1;
        for (ToggleTextViewLayout t : daysText) {
            if (t.isChecked()) {
                CreateAdHourSelectionLayout hOut = hoursOutward.get(counter - 1);
                CreateAdHourSelectionLayout hReturn = hoursReturn.get(counter - 1);

                schedule.append(counter).append(separator).append(hOut.isHourUnSet() ? "" : hOut.getTextView().getText()).append(separator);
                schedule.append(hOut.isHourUnSet() ? "" : DateTools.getHours(DateTools.addMin(hOut.getDateTime(), quarterHour))).append(separator);
                schedule.append(hReturn.isHourUnSet() ? "" : hReturn.getTextView().getText()).append(separator);
                schedule.append(hReturn.isHourUnSet() ? "" : DateTools.getHours(DateTools.addMin(hReturn.getDateTime(), quarterHour))).append(endLine);
            }
            ++counter;
        }
        return schedule.toString();
    }


    /**
     * Every checked day gets the same two fixed times, each followed by that time plus
     * quarterHour. Monday and Wednesday with 08:00 and 17:00 give
     * 1;08:00;08:15;17:00;17:15|3;08:00;08:15;17:00;17:15| when getHours prints that form.
     */
    private String getSchedulesWithFixedHours() {
        StringBuilder schedule = new StringBuilder();

        int counter = 1;
        for (ToggleTextViewLayout t : daysText) {
            if (t.isChecked()) {
                schedule.append(counter).append(separator).append(hourOutwardTextView.getText().toString()).append(separator);
                schedule.append(DateTools.getHours(DateTools.addMin(hourFixedOutward, quarterHour))).append(separator);
                schedule.append(hourReturnTextView.getText().toString()).append(separator);
                schedule.append(DateTools.getHours(DateTools.addMin(hourFixedReturn, quarterHour))).append(endLine);
            }
            ++counter;
        }

        return schedule.toString();
    }

    /**
     * Each branch dismisses the progress dialog. Every path ends in finishCreateAd except the one
     * where the screen has already been left.
     */
    private Callback<CreateAdResponse> buildCallback(final ProgressDialog progressDialog) {
        return new Callback<CreateAdResponse>() {

            @Override
            public void onFailure(Call<CreateAdResponse> call, Throwable t) {
                Timber.d(t);
                progressDialog.dismiss();
                if (isAdded()) {
                    Tools.toast(getActivity(), getString(R.string.ad_creation_error));
                }
                finishCreateAd();
            }

            @Override
            public void onResponse(Call<CreateAdResponse> call, Response<CreateAdResponse> response) {
                // A screen already left has nothing more to show or close.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                CreateAdResponse retrieved = response.body();

                // Success means a body whose error code is "0". A body with any other code shows
                // that body's message after the error label.
                if (retrieved != null && retrieved.getErrorcode().equals("0")) {
                    progressDialog.dismiss();
                    Tools.toast(getActivity(), getString(R.string.ad_created));
                    adCreated();
                    // The adCreated called here is this fragment's own empty method. The listener
                    // is notified later by finishCreateAd.
                    findNavController().navigate(AdDetailFragment.Companion.newInstance(RideSharingAd.Context.FULL_DETAILS, retrieved.getRidesharingadid()));
                } else {
                    progressDialog.dismiss();
                    if (retrieved != null) {
                        Tools.toast(getActivity(), getString(R.string.ad_creation_error) + " : " + retrieved.getErrormessagefr());
                    } else {
                        // Without a body, the error body is parsed as JSON into ErrorResponse. Any
                        // parse failure is logged and leaves the error empty, which falls through
                        // to the generic message.
                        String error = "";
                        try {
                            if (response.errorBody() != null) {
                                error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class).getError();
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        if (response.code() == 406 && AD_OUT_OF_BOUNDS_ERROR.equals(error)) {
                            Tools.toast(getActivity(), getString(R.string.error_ridesharing_route_not_in_bounds));
                        } else {
                            Tools.toast(getActivity(), getString(R.string.error_generic));
                        }
                    }
                }
                finishCreateAd();
            }
        };
    }

    public void setListener(CreateAdCallback listener) {
        this.listener = listener;
    }

    /**
     * Waits one second on the calling thread's Looper. Only if a listener is set and the fragment
     * still has an activity does it set the quick-create flag and call the listener.
     */
    private void finishCreateAd() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (listener != null && getActivity() != null) {
                Parameters.setQuickCreateAdView(getActivity(), true);
                listener.adCreated();
            }
        }, 1000);
    }

    @Override
    public void adCreated() {
    }

    /**
     * Format for create ad date picker view.
     */
    private class CreateAdUniqueJourneyDateFormat implements DateFormatInterface {


        @Override
        public String getDateFormat() {
            // Shows the day without a leading zero, the short month name and a four-digit year, in
            // the default locale.
            return "d MMM yyyy";
        }
    }
}
