/*
 * Contract between the events presenter and its view: the presenter pushes loading state, errors,
 * empty results and the event list with optional communities, and refreshView asks it to reload.
 */
package com.calberio.ridesharing.legacy.events;

import com.is.android.domain.network.location.event.Event;
import com.is.android.views.base.BasePresenter;
import com.is.android.views.base.BaseView;
import com.is.android.views.communities.Community;

import java.util.List;

public interface EventMVP {

    interface Presenter<V extends BaseView> extends BasePresenter<View> {
        void refreshView();
    }

    interface View extends BaseView {
        /**
         * EventPresenter passes null communities when the network lacks the communities option.
         */
        void showEvents(List<Event> eventList, List<Community> communities);

        void hideLoading();

        void showLoading();

        void showError(String message);

        void showEmptyResults();

    }
}
