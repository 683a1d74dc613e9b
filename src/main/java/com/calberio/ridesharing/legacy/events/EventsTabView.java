/*
 * Hosts the event lists in a tabbed pager in which each page is an EventsFragment set up through
 * its arguments as public (first tab) or private (the others). buildAdapter loads the tab titles
 * before it creates the adapter, because getCount and getPageTitle index into them. A logged-in
 * user with a community sees every tab, and any other user sees only the first. Back presses are
 * forwarded to the page that is shown.
 */
package com.calberio.ridesharing.legacy.events;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calberio.core.utilities.fragment.ViewPagerTabFragment;
import com.calberio.ridesharing.legacy.R;
import com.is.android.Contents;
import com.is.android.views.NavigationAction;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.util.Locale;

public class EventsTabView extends ViewPagerTabFragment implements NavigationAction {

    private String[] TITLES;

    @Override
    public ToolbarOptions hasToolbar() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.nav_events))
                .build();
    }

    @Override
    public void setUpTabIcons() {
        getPager().setBackgroundColor(getResources().getColor(R.color.backgroundSolidColor));
    }

    @Override
    protected ViewPagerTabFragment.NavigationAdapter buildAdapter() {
        // Titles must be loaded here, before the adapter exists, because the adapter reads them
        // for its count and labels.
        TITLES = getResources().getStringArray(R.array.events_tab);
        return new EventPagerAdapter(getChildFragmentManager());
    }


    public class EventPagerAdapter extends ViewPagerTabFragment.NavigationAdapter {


        EventPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // With a two-title array, a logged-in user with a community sees 2 tabs and anyone
            // else sees 1, the public list.
            return Contents.get().getUserManager().userLogged()
                    && Contents.get().getUserManager().getUser().hasCommunity() ? TITLES.length : 1;
        }

        @Override
        public CharSequence getPageTitle(final int pos) {
            // Titles are upper-cased with the device's default locale.
            return TITLES[pos].toUpperCase(Locale.getDefault());
        }

        @Override
        public Fragment getItem(final int pos) {
            EventsFragment fragment = new EventsFragment();

            Bundle args = new Bundle();
            // Page 0 lists public events; any other position lists private events.
            if (pos == 0) {
                args.putString(EventsFragment.TYPE_EVENT, EventsFragment.PUBLIC_EVENT);
            }
            else {
                args.putString(EventsFragment.TYPE_EVENT, EventsFragment.PRIVATE_EVENT);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public boolean onBackPressed() {
        // With an empty activity back stack the press is reported as handled here and nothing is
        // forwarded.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0)
            return true;
        // Finds the current page by a tag built from the pager id and the current position.
        final Fragment newCurrentFragment = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + getPager().getCurrentItem());
        if (newCurrentFragment != null && newCurrentFragment instanceof NavigationAction) {
            ((NavigationAction) newCurrentFragment).onBackPressed();
        }
        // The title is reset to the events title after the page has handled the press.
        getActivity().setTitle(R.string.nav_events);

        return false;
    }
}
