/*
 * Stores the list as one Gson JSON string; saveInCompletion reads it through getRecentQueries,
 * edits it in memory and writes the whole list back.
 */
package com.is.android.infrastructure.recentqueries;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.domain.poi.POI;

import java.util.ArrayList;
import java.util.List;

/**
 * The places the user last searched or chose, newest first, offered again as completions. Kept in
 * the shared preferences, at most MAX of them, without repeating a place.
 */
public class RecentQueriesManager {

    private static final String PREFS = "recent_queries";
    private static final String KEY = "queries";
    static final int MAX = 10;

    public void saveInCompletion(Context context, POI poi) {
        List<POI> queries = getRecentQueries(context);
        // A place without data has a null name, which matches nothing, so it is never dropped as a
        // repeat.
        String name = poi.getData() == null ? null : poi.getData().getName();
        // Walking from the end keeps the remaining indexes valid while items are removed.
        for (int i = queries.size() - 1; i >= 0; i--) {
            POI q = queries.get(i);
            if (q.getData() != null && name != null && name.equals(q.getData().getName())) queries.remove(i);
        }
        // A place saved again thus moves to the front.
        queries.add(0, poi);
        while (queries.size() > MAX) queries.remove(queries.size() - 1);
        prefs(context).edit().putString(KEY, new Gson().toJson(queries)).apply();
    }

    public List<POI> getRecentQueries(Context context) {
        String json = prefs(context).getString(KEY, null);
        // No stored value gives a new empty list, as does JSON that Gson reads as null.
        List<POI> queries = json == null ? null : new Gson().fromJson(json, new TypeToken<List<POI>>() { }.getType());
        return queries == null ? new ArrayList<>() : queries;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
