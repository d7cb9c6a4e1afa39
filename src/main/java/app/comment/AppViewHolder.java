/*
 * Caches the icon, title, subtitle and card views of one app row, and installs the card's touch
 * listener once, when the holder is created.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import touch.DelayTouchListener;

public final class AppViewHolder extends RecyclerView.ViewHolder {
  public final TextView title, subtitle;
  public final MaterialCardView card;
  public final ImageView icon;
  /**
   * Icon-derived tag colour; gray makes bindIcon start a Palette pass, and ResultCallback
   * overwrites it.
   */
  public int state = AppUtils.grayColor;

  public AppViewHolder(View v) {
    super(v);
    icon = v.findViewById(R.id.app_icon_layout);
    title = v.findViewById(R.id.app_title);
    subtitle = v.findViewById(R.id.app_text);
    card = v.findViewById(R.id.app_card);
    card.setOnTouchListener(new DelayTouchListener(1));
  }
}
