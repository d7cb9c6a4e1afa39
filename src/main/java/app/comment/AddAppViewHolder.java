/*
 * Holds the icon and label views of the add-app row, looked up once from the inflated layout so
 * each bind reuses them.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AddAppViewHolder extends RecyclerView.ViewHolder {
  public final TextView label;
  public final ImageView icon;

  public AddAppViewHolder(View v) {
    super(v);
    icon = v.findViewById(R.id.lib_icon);
    label = v.findViewById(R.id.lib_label);
  }
}
