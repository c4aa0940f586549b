/*
 * Gives every RecyclerView item the same pixel gap on all four sides, so neighbouring items end up
 * two gaps apart.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * The value is used as raw pixels with no dp conversion, and the Context is not kept.
     */
    public SpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        spacing = this.spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
