/*
 * Backs a ListView with a list that update replaces whole, turning null into an empty list, and
 * tells the view to redraw each time. Subclasses build the rows with the kept context and
 * inflater, and supply the text for an empty list.
 */
package com.is.android.views.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose whole data set is replaced by update.
 */
public abstract class UpdatableAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private List<T> data = new ArrayList<>();

    public UpdatableAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The text shown when the list is empty.
     */
    public abstract String getEmptyListMessage();

    public void update(List<T> data) {
        // The caller's list itself is kept, not a copy, so getData returns that same list object.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // Works only when the constructor got an Activity as its context; any other context makes
        // this cast, and the one in getAppCompatActivity, throw ClassCastException.
        return (Activity) context;
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so one id names a different item once an update reorders the list.
        return position;
    }
}
