/*
 * Item decoration that adds a bottom offset of space pixels under each child of a RecyclerView and
 * leaves the other sides at zero.
 */
package com.is.android.components.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a fixed gap, in pixels, below every row of a list.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // RecyclerView zeroes outRect before each call, so only the bottom needs setting.
        outRect.bottom = space;
    }
}
