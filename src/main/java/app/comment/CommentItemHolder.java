/*
 * Holds a comment row's title, time, device, body, like area, reply area and background card, each
 * looked up once by id so binding code need not search the view again.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentItemHolder extends RecyclerView.ViewHolder {
   public final TextView deviceView;
   public final View replyArea, likeArea;
   public final TextView bodyView, timeView;
   public final MaterialCardView replyCard;
   public final TextView titleView;
   /**
    * Mutable and not set here; it stays 0 until code outside the constructor assigns it.
    */
   public int lastPosition;

   public CommentItemHolder(View view) {
      super(view);
      this.titleView = view.findViewById(R.id.comment_title);
      this.timeView = view.findViewById(R.id.comment_time);
      this.deviceView = view.findViewById(R.id.comment_device);
      this.bodyView = view.findViewById(R.id.comment_body);
      this.likeArea = view.findViewById(R.id.like_area);
      this.replyArea = view.findViewById(R.id.reply_area);
      this.replyCard = view.findViewById(R.id.card_bg);
   }
}
