/*
 * Caches the photo, name, count and background card views of a compact comment row, found by id
 * once when the holder is created.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class CompactCommentHolder extends RecyclerView.ViewHolder {
   public final MaterialCardView cardView;
   public final TextView countView;
   /**
    * Starts at AppUtils.grayColor and is mutable, so binding code can replace it per row.
    */
   public int viewMode = AppUtils.grayColor;
   public final TextView nameView;
   public final ImageView photoView;

   public CompactCommentHolder(View view) {
      super(view);
      this.photoView = view.findViewById(R.id.comment_photo);
      this.nameView = view.findViewById(R.id.comment_name);
      this.countView = view.findViewById(R.id.comment_count);
      this.cardView = view.findViewById(R.id.card_bg);
   }
}
