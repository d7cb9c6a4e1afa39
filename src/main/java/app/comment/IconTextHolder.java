/*
 * Holds the icon and label views of the header row that MediaCommentAdapter creates for view type
 * 0, looked up once by id.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;
import androidx.recyclerview.widget.RecyclerView;

public final class IconTextHolder extends RecyclerView.ViewHolder {
   public final ImageView iconView;
   public final TextView labelView;

   public IconTextHolder(View view) {
      super(view);
      this.iconView = view.findViewById(R.id.icon_view);
      this.labelView = view.findViewById(R.id.label_view);
   }
}
