package com.calberio.core.utilities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calberio.core.R;
import com.google.android.material.tabs.TabLayout;
import com.ncapdevi.fragnav.NavigationFragment;

/**
 * A screen of tabs over a pager whose pages come from the subclass's {@link NavigationAdapter}.
 * The pager has the id R.id.pager, so a page is found by the tag
 * "android:switcher:" + R.id.pager + ":" + position.
 */
public abstract class ViewPagerTabFragment extends NavigationFragment {

    private ViewPager pager;

    protected abstract NavigationAdapter buildAdapter();

    /** Lets the subclass dress the tabs and the pager once they are built. */
    public void setUpTabIcons() {
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_tab_fragment, container, false);
        pager = view.findViewById(R.id.pager);
        pager.setAdapter(buildAdapter());
        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        setUpTabIcons();
        return view;
    }

    /** The pages of the tabs, kept by the fragment manager under the pager's switcher tags. */
    public abstract static class NavigationAdapter extends FragmentPagerAdapter {

        public NavigationAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }
}
