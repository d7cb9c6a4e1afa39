/*
 * Caches the title, subtitle, size, date, both dividers and the card of one detail row, found by
 * id once when the holder is created.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
  public final TextView date;
  public final TextView title, subtitle;
  public final TextView size;
  public final MaterialCardView card;
  public final View topDivider, bottomDivider;
  public int selection;

  public DetailViewHolder(View view) {
    super(view);
    title = view.findViewById(R.id.item_title);
    subtitle = view.findViewById(R.id.item_text);
    size = view.findViewById(R.id.size_title);
    date = view.findViewById(R.id.date_title);
    topDivider = view.findViewById(R.id.top_divider);
    bottomDivider = view.findViewById(R.id.bottom_divider);
    card = view.findViewById(R.id.app_card);
  }
}
