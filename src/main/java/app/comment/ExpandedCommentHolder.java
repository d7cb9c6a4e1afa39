/*
 * Caches the avatar, title, body and card views of an expanded row; MediaCommentAdapter fills them
 * and uses viewMode as the badge tag colour.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import touch.DelayTouchListener;
import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class ExpandedCommentHolder extends RecyclerView.ViewHolder {
   public final ImageView avatarView;
   public final MaterialCardView cardView;
   public final TextView bodyView;
   public int viewMode = AppUtils.grayColor;
   public final TextView titleView;

   public ExpandedCommentHolder(View view) {
      super(view);
      this.avatarView = view.findViewById(R.id.app_icon);
      this.titleView = view.findViewById(R.id.app_name);
      this.bodyView = view.findViewById(R.id.app_body);
      this.cardView = view.findViewById(R.id.card_bg);
      // The touch listener is attached once here rather than on each bind, so recycling, which
      // clears only the click listener, keeps it.
      this.cardView.setOnTouchListener(new DelayTouchListener(1));
   }
}
