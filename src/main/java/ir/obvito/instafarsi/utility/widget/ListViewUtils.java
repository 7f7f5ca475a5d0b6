/*
 * Sets a ListView's height to the sum of its rows and dividers, so the list shows every row
 * without scrolling itself.
 */
package ir.obvito.instafarsi.utility.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    /**
     * Sizes a list that sits inside a scroll view to the height of all its rows.
     */
    public static void setHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter, the height is left untouched.
        if (adapter == null)
            return;
        // Both measure specs are UNSPECIFIED, so each row reports its natural height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, so the cost grows with the row
            // count. Call this again after the data changes.
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count minus one dividers. For example, 3 rows of 50 px with a 2 px divider
        // give 150 + 4 = 154. An empty adapter gives 0, since max() keeps the divider count from
        // going to -1.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
