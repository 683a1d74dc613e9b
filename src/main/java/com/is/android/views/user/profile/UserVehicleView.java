/*
 * Lists a user's vehicles as UserVehicleItem rows with thin separators, behaving according to a
 * mode read from the vehicule_mode XML attribute. In edit mode the add button and row taps open
 * UserVehicleUpdateActivity, a row passing its vehicle as JSON; in selection mode rows show a
 * check and one tapped row becomes the selection, read back through getVehicleId. setVehicle reads
 * vehicleId while building rows, so setVehicleId must be called before it for a pre-selection to
 * show. Only the constructors that take attributes read the mode; with the one-argument
 * constructor mode stays null and matches none of the modes.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.domain.user.User;
import com.is.android.domain.user.Vehicle;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Block for display User Vehicle
 *
 */
@Deprecated
public class UserVehicleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from init to build rows and separators and to start activities.
     */
    private Context context;
    /**
     * Side margin of each separator in dp, converted to pixels in setVehicle.
     */
    public static final int MARGIN_SEPARATOR_DP = 16;
    private static final String EDIT_MODE = "edit";
    private static final String SELECTION_MODE = "selection";
    private static final String VIEW_MODE = "view";

    private ImageView mAddVehiceButton;
    private LinearLayout vehiclesView;
    /**
     * Selected vehicle id; 0 or less means nothing is chosen yet, and setVehicle then picks the
     * first row in selection mode.
     */
    private int vehicleId;
    private List<UserVehicleItem> userVehicleItemList;
    /**
     * Compared as CONSTANT.equals(mode), so a null mode matches nothing and does not throw.
     */
    private String mode;

    public UserVehicleView(Context context) {
        super(context);
        init(context);
    }

    public UserVehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because initViews branches on mode.
        initializeAttributes(attrs, context);
        init(context);
    }

    private void initializeAttributes(AttributeSet attrs, Context context) {
        // Only vehicule_mode is read from the attribute set; recycle() returns the TypedArray once
        // the loop is done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserVehicleView);
        final int N = a.getIndexCount();

        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.UserVehicleView_vehicule_mode) {
                mode = a.getString(attr);
            }
        }
        a.recycle();
    }

    public UserVehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeAttributes(attrs, context);
        init(context);
    }

    /**
     * Init the layout view
     *
     * @param context Context
     */
    private void init(Context context) {

        this.context = context;
        View view = inflate(context, R.layout.user_vehicle_view, this);
        initViews(view);
    }


    /**
     * Init UI views
     *
     * @param view Parent layout view
     */
    private void initViews(View view) {
        // The button field is assigned inside the call, then tinted white.
        Tools.colorImage(mAddVehiceButton = view.findViewById(R.id.button_add_vehicle), Tools.color(R.color.white));

        // With a null or unknown mode no branch applies and the button keeps its layout
        // visibility.
        if (EDIT_MODE.equals(mode)) {
            mAddVehiceButton.setOnClickListener(clickedView -> {
                Intent addVehicule = new Intent(getContext(), UserVehicleUpdateActivity.class);
                context.startActivity(addVehicule);
            });
        } else if (SELECTION_MODE.equals(mode)) {
            findViewById(R.id.textview_title_vehicles).setVisibility(GONE);
            mAddVehiceButton.setVisibility(GONE);
        } else if (VIEW_MODE.equals(mode)) {
            findViewById(R.id.textview_title_vehicles).setVisibility(VISIBLE);
        }
        vehiclesView = (LinearLayout) view.findViewById(R.id.view_vehicles);
        userVehicleItemList = new ArrayList<>();
    }

    /**
     * Set User Vehicle to the view
     *
     * @param user User
     */
    public void setVehicle(final User user) {
        // Removes earlier rows so that calling setVehicle again rebuilds the list instead of
        // appending to it.
        vehiclesView.removeAllViews();
        boolean isCurrentUser = Contents.get().getUserManager().isCurrentUser(user);
        // The add button is only ever shown here; hiding it is left to
        // setVehicleAddButtonVisibility.
        if (isCurrentUser && EDIT_MODE.equals(mode)) {
            mAddVehiceButton.setVisibility(VISIBLE);
        }
        if (user.hasVehicles()) {

            List<Vehicle> vehicleList = user.getVehicles();

            for (int i = 0; i < vehicleList.size(); i++) {
                Vehicle vehicle = vehicleList.get(i);
                if (vehicle == null) {
                    continue;
                }
                UserVehicleItem vehicleView = new UserVehicleItem(context);
                vehicleView.setVehicle(vehicle);
                // Only the current user's rows get this view as their click listener; other users'
                // rows get none.
                vehicleView.setOnClickListener(isCurrentUser ? this : null);
                if (EDIT_MODE.equals(mode) || VIEW_MODE.equals(mode)) {
                    vehicleView.setSelectedVisibility(false);
                } else if (SELECTION_MODE.equals(mode)) {
                    vehicleView.setSelectedVisibility(true);
                }

                // Without a pre-selected vehicle, the first one is selected
                if (vehicleId <= 0 && i == 0 && SELECTION_MODE.equals(mode)) {
                    vehicleId = vehicleView.getVehicle().getId();
                    vehicleView.setChecked(true);
                } else if (vehicleView.getVehicle().getId() == vehicleId && SELECTION_MODE.equals(mode)) {
                    vehicleView.setChecked(true);
                }
                vehiclesView.addView(vehicleView);

                // Separators go only between rows, so three vehicles give two; the width -1 is
                // MATCH_PARENT and the height is 1 px, and at density 2.0 each side margin is 32
                // px.
                if (i < vehicleList.size() - 1) {
                    View separator = new View(context);
                    LinearLayout.LayoutParams separatorParam = new LinearLayout.LayoutParams(-1, 1);
                    float density = getResources().getDisplayMetrics().density;
                    separatorParam.setMargins((int) (MARGIN_SEPARATOR_DP * density), 0, (int) (MARGIN_SEPARATOR_DP * density), 0);
                    separator.setLayoutParams(separatorParam);
                    separator.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));
                    vehiclesView.addView(separator);
                }
            }
        }
    }

    /**
     * Set vehicle pre-select in the view
     *
     * @param vehicleId
     */
    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Retourne l'id du véhicule sélectionné par l'utilisateur
     *
     * @return
     */
    public int getVehicleId() {
        return vehicleId;
    }

    @Override
    public void onClick(View v) {
        // Only UserVehicleItem rows are given this listener, so the cast holds.
        UserVehicleItem vehicleItemClicked = (UserVehicleItem) v;
        Vehicle vehicle = vehicleItemClicked.getVehicle();
        // The vehicle is sent as JSON under "intent_json_vehicle"; if serialization fails the
        // error is logged and no activity starts.
        if (EDIT_MODE.equals(mode)) {
            Intent addVehicule = new Intent(getContext(), UserVehicleUpdateActivity.class);
            try {
                addVehicule.putExtra("intent_json_vehicle", JsonMapper.INSTANCE.mapper().writeValueAsString(vehicle));
                context.startActivity(addVehicule);
            } catch (JsonProcessingException e) {
                Timber.e(e, "Click on vehicle item");
            }
        } else {
            // Outside edit mode this behaves like a radio group: separators are skipped by the
            // instanceof check, the row whose id matches is checked and stored, and every other
            // row is unchecked.
            int vehicleViewCount = vehiclesView.getChildCount();
            for (int i = 0; i < vehicleViewCount; i++) {
                View view = vehiclesView.getChildAt(i);
                if (view instanceof UserVehicleItem) {
                    UserVehicleItem vehicleView = (UserVehicleItem) view;
                    if (vehicleView.getVehicle().getId() == vehicle.getId()) {
                        vehicleView.setChecked(true);
                        vehicleId = vehicleView.getVehicle().getId();

                    } else {
                        vehicleView.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Use to show or hide the Vehicle Add Button
     *
     * @param visible
     */
    public void setVehicleAddButtonVisibility(boolean visible) {
        // GONE frees the button's space, unlike INVISIBLE.
        mAddVehiceButton.setVisibility(visible ? VISIBLE : GONE);
    }

}
