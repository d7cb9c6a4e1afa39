/*
 * Holds one card row's views, each looked up once by resource id in the constructor so binding
 * code reaches them through final fields instead of calling findViewById on every bind. If the
 * inflated view lacks one of these ids, the matching field is null.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    
    public final ImageView avatarView;
    public final MaterialCardView cardView;
    public final MaterialCardView topCard;
    public final TextView authorText;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView tagText;
    public final TextView actionText;
    /**
     * The only mutable field; the constructor leaves it at 0, so it holds a real index only after
     * other code assigns it.
     */
    public int position;

    public CardViewHolder(View view) {
        super(view);
        this.avatarView = view.findViewById(2131297013);
        this.titleText = view.findViewById(2131297015);
        this.dateText = view.findViewById(2131297014);
        this.authorText = view.findViewById(2131296454);
        this.tagText = view.findViewById(2131296548);
        this.topCard = view.findViewById(2131296553);
        this.actionText = view.findViewById(2131296554);
        this.cardView = view.findViewById(2131296420);
    }
}
