/*
 * Computes each row's top and bottom offset from its adapter position and the item count;
 * RecyclerView asks again every time it lays the rows out.
 */
package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even vertical gaps between the rows of a list: spacing under every row, above the first row
 * only when top is set, and under the last row only when bottom is set.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final boolean top;
    public final boolean bottom;

    public SpacingDecoration(int spacing, boolean top, boolean bottom) {
        this.spacing = spacing;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so its offsets are left unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 && top ? spacing : 0;
        // Example with 3 rows, spacing 8, and top and bottom both false: row 0 gets top 0 and
        // bottom 8, row 1 gets bottom 8, row 2 gets bottom 0, so each gap between rows is 8
        // exactly once.
        outRect.bottom = position == state.getItemCount() - 1 && !bottom ? 0 : spacing;
    }
}
