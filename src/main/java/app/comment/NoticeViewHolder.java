/*
 * Holds a notice row's views, looked up once by id. MultiTypeAdapter binds ApkLink entries into
 * them when its viewType is 1. headerView and footerView are shown only on the first and last
 * rows. position stores the bound index so the footer can be checked again when the row is
 * attached.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView cardView;
    public final TextView authorText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView subtitleText;
    public final View headerView;
    public final View footerView;
    public int position;

    public NoticeViewHolder(View view) {
        super(view);
        this.titleText = view.findViewById(2131296963);
        this.authorText = view.findViewById(2131296454);
        this.timeText = view.findViewById(2131296956);
        this.subtitleText = view.findViewById(2131296547);
        this.headerView = view.findViewById(2131296891);
        this.footerView = view.findViewById(2131296892);
        this.cardView = view.findViewById(2131296420);
    }
}
