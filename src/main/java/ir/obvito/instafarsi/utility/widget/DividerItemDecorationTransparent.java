/*
 * Adds an equal spacing on all four sides of every RecyclerView item.
 */
package ir.obvito.instafarsi.utility.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a small transparent gap around each item of a list or grid.
 */
public class DividerItemDecorationTransparent extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerItemDecorationTransparent(Resources resources) {
        // One dp is converted to pixels and truncated by the cast. For example, a density of 2.625
        // gives 2 px and a density of 3.0 gives 3 px.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the space on every side, so two neighbors end up twice the space apart.
        outRect.set(space, space, space, space);
    }
}
