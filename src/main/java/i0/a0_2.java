package i0;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under its shortened name; one
 * type with recycler.ItemViewHolder, which it extends. Field a is itemView.
 */
public abstract class a0_2 extends ItemViewHolder {
    public final View a;

    public a0_2(View itemView) {
        super(itemView);
        a = itemView;
    }
}
