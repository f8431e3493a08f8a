/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (an AAR): the orientation and order in which
 * RecyclerView lays out its rows.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // No orientation check here, whereas the real class throws IllegalArgumentException for
        // anything but HORIZONTAL or VERTICAL.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
