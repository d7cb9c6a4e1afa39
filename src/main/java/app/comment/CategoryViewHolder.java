/*
 * Caches the title, bottom divider and card views of one category row.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView title;
    public final View bottomDivider;
    /**
     * Written in onBindViewHolder and read on attach to decide whether the bottom divider shows.
     */
    public int position;

    public CategoryViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.item_text);
        v.findViewById(R.id.top_divider);
        bottomDivider = v.findViewById(R.id.bottom_divider);
        card = v.findViewById(R.id.app_card);
    }
}
