/*
 * Builds its screen in code, a one-line search field above a list, and sends a place search
 * whenever the text changes. The places from the latest accepted answer are kept in the same order
 * as the list's rows, so a tapped row's position picks its Place. The action bar title comes from
 * INTENT_NAME_FAV, and the field starts with the name of the INTENT_POI_SELECTED place when one is
 * given. Leaving with the up arrow posts nothing.
 */
package com.is.android.views.mapselectpoints;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks a place for a field of another screen: the places matching the text typed are listed,
 * and the one tapped is posted on the default EventBus as a MapSelectPOIEvent naming the field
 * ("intent_id_res") before the screen closes.
 */
public class MapSelectPOIActivity extends AppCompatActivity {

    public static final String INTENT_ID_RES = "intent_id_res";
    public static final String INTENT_NAME_FAV = "intent_name_fav";
    public static final String INTENT_REMOVE_BUTTONS = "intent_remove_buttons";
    public static final String INTENT_POI_SELECTED = "intent_poi_selected";

    /**
     * The place chosen for the field idRes.
     */
    public static class MapSelectPOIEvent {
        /**
         * The resource id of the calling screen's field, copied from the INTENT_ID_RES extra.
         */
        private final int idRes;
        private final POI poiSelected;

        public MapSelectPOIEvent(int idRes, POI poiSelected) {
            this.idRes = idRes;
            this.poiSelected = poiSelected;
        }

        public int getIdRes() {
            return idRes;
        }

        public POI getPoiSelected() {
            return poiSelected;
        }
    }

    private final List<Place> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(INTENT_NAME_FAV));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(this);
        search.setSingleLine();
        root.addView(search);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);

        POI selected = getIntent().getParcelableExtra(INTENT_POI_SELECTED);
        if (selected != null && selected.getData() != null) {
            // The text is set before the watcher is added, so the prefilled name does not start a
            // search.
            search.setText(selected.getData().getName());
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends its own request, including an edit that clears the field to
                // empty text.
                search(s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> select(places.get(position)));
    }

    private void search(String text) {
        Contents.get().getInstantService().searchPlaces(text).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, Response<List<Place>> response) {
                // Only the answer to the text still typed is shown.
                if (!text.equals(search.getText().toString())) return;
                // An unsuccessful answer or one with no body still empties the list; only a
                // network failure leaves the previous rows in place.
                places.clear();
                if (response.isSuccessful() && response.body() != null) {
                    places.addAll(response.body());
                }
                // The adapter is rebuilt from places after each accepted answer, so row i always
                // matches places.get(i).
                adapter.clear();
                for (Place place : places) {
                    adapter.add(place.getDisplayName());
                }
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                // The failure is only logged; the screen shows no error.
                Timber.w(t);
            }
        });
    }

    private void select(Place place) {
        // A missing INTENT_ID_RES extra gives field id 0; the caller learns the chosen place from
        // the event, because the result code carries no data.
        EventBus.getDefault().post(new MapSelectPOIEvent(getIntent().getIntExtra(INTENT_ID_RES, 0), new POI(2, place)));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing here sets no result, so the caller gets the default RESULT_CANCELED and no
            // event is posted.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
