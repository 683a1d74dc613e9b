/*
 * Fetches the signed-in user's ads from the instant service on each resume and each
 * pull-to-refresh, feeds them to an AdAdapter in its default context, and shows or hides the
 * no-ads view from the adapter's data. The refresh spinner is switched on once the view is created
 * and off when a request ends, whatever its result. Tapping a row opens the ad details with the
 * FULL_DETAILS context, the tapped ad and the whole list.
 */
package com.calberio.ridesharing.legacy.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calberio.feature.interop.ridesharing.legacy.CreateAdCallback;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.ui.ads.CreateAdMenuFragment;
import com.calberio.ridesharing.ui.notifications.NotificationsFragment;
import com.is.android.Contents;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.ad.RideSharingAds;
import com.is.android.tools.Tools;
import com.is.android.views.MainCalbeRio;
import com.is.android.views.base.fragments.GenericListFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's ads and shows a placeholder view when there are none; its button
 * opens the creation of a new ad, its toolbar action the ride-sharing notification inbox.
 */
public class AdListFragment extends GenericListFragment<RideSharingAd> implements CreateAdCallback {
    private AdAdapter adapter;
    private View noAds;


    public static AdListFragment newInstance() {
        // Takes no arguments; the bundle stays empty.
        Bundle bundle = new Bundle();
        AdListFragment fragment = new AdListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any view exists, so reloadAds and noAdsView find it set.
        adapter = new AdAdapter(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ad_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notifications item is handled here; every other item goes to the base class.
        if (item.getItemId() != R.id.ad_list_notifications) return super.onOptionsItemSelected(item);
        findNavController().navigate(new NotificationsFragment());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ad_list_fragment, container, false);
        init(v);
        bindViews(v);

        getSwipeRefreshLayout().setEnabled(true);
        getSwipeRefreshLayout().setOnRefreshListener(this::reloadAds);
        // Posted to the view's queue, so it runs once the view is attached; reloadAds or its
        // callback switches it off again.
        getSwipeRefreshLayout().post(() -> getSwipeRefreshLayout().setRefreshing(true));
        return v;
    }

    private void bindViews(View v) {
        ListView view = (ListView) v.findViewById(android.R.id.list);
        view.setBackgroundColor(getResources().getColor(R.color.light_background));
        view.setDivider(null);
        view.setDividerHeight(0);

        // Kept in a field because noAdsView toggles it after each load.
        noAds = v.findViewById(R.id.no_ads_view);
        v.findViewById(R.id.ad_list_create_button).setOnClickListener(button -> createAd());
    }

    /**
     * Opens the ad creation of the navigation shell; ads belong to a signed-in user.
     */
    private void createAd() {
        if (!Contents.get().getUserManager().userLogged()) {
            Tools.toast(getActivity(), getString(R.string.create_ad_not_signed_in));
            return;
        }
        findNavController().navigate(CreateAdMenuFragment.newInstance(new Bundle(), this));
    }

    /**
     * The new ad shows with the others when the list resumes.
     */
    @Override
    public void adCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first display included, so each return to the list refetches.
        reloadAds();

    }


    @Override
    public void onListItemClicked(View v, int pos) {
        // The item comes from the list view's adapter; the whole list from the fragment's adapter
        // goes along to the details screen.
        RideSharingAd ad = (RideSharingAd) getListView().getAdapter().getItem(pos);
        ((MainCalbeRio)getActivity()).getNavController().navigate(AdDetailFragment.Companion.newInstance(
            (MainCalbeRio)getActivity(),RideSharingAd.Context.FULL_DETAILS, adapter.getData(), ad
        ));
    }

    private void reloadAds() {
        if (Contents.get().getUserManager().userLogged()) {
            // The query sends an empty first argument, the user's id and the position from
            // Tools.positionForWs().
            long userId = Contents.get().getUserManager().getUser().getId();
            Contents.get().getInstantService()
                    .getAds("", userId, Tools.positionForWs())
                    .enqueue(new Callback<RideSharingAds>() {
                        @Override
                        public void onResponse(Call<RideSharingAds> call, Response<RideSharingAds> response) {
                            // An unsuccessful response or a null body leaves the list and the
                            // no-ads view as they were, but the spinner still stops.
                            if (response.isSuccessful()) {
                                RideSharingAds rideSharingAds = response.body();
                                if (rideSharingAds != null) {
                                    buildAdapter(adapter);
                                    adapter.update(rideSharingAds.getRidesharingads());
                                    noAdsView();
                                }
                            }
                            getSwipeRefreshLayout().setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Call<RideSharingAds> call, Throwable t) {
                            // On failure the previous data stays, and the no-ads view follows
                            // whatever the adapter already holds.
                            getSwipeRefreshLayout().setRefreshing(false);
                            Timber.w(t);
                            noAdsView();
                        }
                    });
        } else {
            buildAdapter(adapter);
            // An empty list is loaded for a logged-out user before noAdsView runs.
            adapter.update(new ArrayList<RideSharingAd>());
            noAdsView();
            // Posted, so it runs after the switch-on posted by onCreateView.
            getSwipeRefreshLayout().post(() -> getSwipeRefreshLayout().setRefreshing(false));
        }
    }


    private void noAdsView() {
        // A null list counts as empty.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            noAds.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.GONE);
        }
    }


}
