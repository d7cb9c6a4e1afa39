/*
 * Holds a thread row's views, looked up once by id. MultiTypeAdapter binds Page entries into them
 * when its viewType is 2; it always hides subtitleText and puts the page title in authorText.
 * headerView and footerView show only on the first and last rows. position stores the bound index
 * for the footer check on attach.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThreadViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView cardView;
    public final TextView authorText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView subtitleText;
    public final View headerView;
    public final View footerView;
    public int position;

    public ThreadViewHolder(View view) {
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
