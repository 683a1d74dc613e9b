package com.is.android.views.base.behaviour;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.is.android.R;
import com.is.android.views.base.BaseFragmentBehaviour;
import com.is.android.views.base.BaseFragmentState;

/**
 * Wires the search item of a fragment's menu to the fragment, which listens to the query text and
 * to the search being closed (its close button, or the item collapsing).
 */
public class SearchableFragmentBehaviour extends BaseFragmentBehaviour {

    private SearchView searchView;
    private MenuItem searchItem;

    public <F extends Fragment & SearchView.OnQueryTextListener & SearchView.OnCloseListener>
    SearchableFragmentBehaviour(F fragment, Menu menu, @StringRes int hint) {
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null && item.getActionView() instanceof SearchView) {
            searchView = (SearchView) item.getActionView();
            searchItem = item;
            searchView.setQueryHint(fragment.getString(hint));
            searchView.setOnQueryTextListener(fragment);
            searchView.setOnCloseListener(fragment);
            // A collapsing search item never calls the close listener: closing the search, however it is closed, does.
            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    fragment.onClose();
                    return true;
                }
            });
        }
    }

    @Override
    public void onFragmentEvent(BaseFragmentState state) {
        if (state == BaseFragmentState.DESTROY && searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setOnCloseListener(null);
            searchItem.setOnActionExpandListener(null);
        }
    }
}
