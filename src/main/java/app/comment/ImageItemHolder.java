/*
 * Caches the thumbnail, caption and background card views of an image row, found by id once at
 * creation so each bind can set them directly.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemHolder extends RecyclerView.ViewHolder {
   public final ImageView thumbnail;
   public final TextView captionView;
   public final MaterialCardView cardView;

   public ImageItemHolder(View view) {
      super(view);
      this.thumbnail = view.findViewById(R.id.thumbnail_view);
      this.captionView = view.findViewById(R.id.caption_view);
      this.cardView = view.findViewById(R.id.card_bg);
   }
}
