/*
 * Lists AppLink entries as expanded rows, with an icon-and-text header at position 0 when
 * showHeader is set. Each bind loads the circle-cropped avatar and draws the badge as a rounded
 * tag whose colour comes from a static cache keyed by avatar URL. On a cache miss the bitmap is
 * also handed to a BitmapTarget, and either low-performance preference skips the cache lookup.
 * onViewRecycled clears the avatar and click listener of reused rows.
 */
package app.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import moye.sine.market.R;
import model.AppLink;
import app.market.task.ImageLoader;
import app.ui.listener.ActionClickListener;
import app.ui.listener.MultiActionClickListener;
import touch.DelayTouchListener;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import androidx.recyclerview.widget.RecyclerView;
import span.RoundedTagSpan;

import java.util.ArrayList;

public final class MediaCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ImageLoader imageLoader;
   /**
    * Static, so colours stored for an avatar URL stay available to every adapter instance; its map
    * is keyed by URL and holds Integer colours.
    */
   public static final BitmapCache iconCache = new BitmapCache(1);
   public final Context context;
   public final ArrayList items;
   /**
    * When true, position 0 is the header and its list entry is never read.
    */
   public final boolean showHeader;

   public MediaCommentAdapter(Context context, ArrayList list, boolean showHeader) {
      this.context = context;
      this.items = list;
      this.showHeader = showHeader;
      this.imageLoader = new ImageLoader(context);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int pos) {
      return this.showHeader && pos == 0 ? 0 : 1;
   }

   /**
    * The text is the badge with one space before and two after, and the span covers all but the
    * last char. For example, badge "New" gives 6 chars spanned 0 to 5, coloured from viewMode and
    * a dimmed form of it.
    */
   public static void bindLabel(ExpandedCommentHolder holder, AppLink item) {
      int color = AppUtils.dimColor(holder.viewMode);
      SpannableStringBuilder labelText = new SpannableStringBuilder(" " + item.badge + "  ");
      labelText.setSpan(new RoundedTagSpan(holder.viewMode, color, 0), 0, item.badge.length() + 2, 18);
      holder.bodyView.setText(labelText);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
      boolean isExpanded = holder instanceof ExpandedCommentHolder;
      if(holder instanceof IconTextHolder) {
         IconTextHolder iconTextHolder = (IconTextHolder) holder;
         iconTextHolder.iconView.setOnTouchListener(new DelayTouchListener(1));
         iconTextHolder.iconView.setOnClickListener(new ActionClickListener(this, iconTextHolder, 15));
      } else if(isExpanded) {
         ExpandedCommentHolder expandedHolder  = (ExpandedCommentHolder) holder;
         // Every non-header position must hold an AppLink, or this cast fails.
         AppLink item = (AppLink) this.items.get(pos);
         expandedHolder.titleView.setText(item.name);
         final com.bumptech.glide.RequestBuilder cc = com.bumptech.glide.Glide.with(this.context).asBitmap().load(item.avatarUrl);
         ((com.bumptech.glide.RequestBuilder) cc.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(expandedHolder.avatarView);
         SharedPreferences prefs = PreferenceWriter.prefs;
         // Either low-performance preference skips the colour lookup, leaving viewMode as it
         // already is.
         if(!prefs.getBoolean("pref_low_performance_mode", false) && !prefs.getBoolean("pref_low_mode", false)) {
            String url = item.avatarUrl;
            Integer tempInt = (Integer) iconCache.cache.get(url);
            int cachedColor = tempInt != null ? tempInt : AppUtils.grayColor;
            // grayColor doubles as the miss marker. A missing entry or one stored as gray both
            // start a second bitmap load into a BitmapTarget built with this adapter, holder and
            // item.
            if(cachedColor == AppUtils.grayColor) {
               final com.bumptech.glide.RequestBuilder gCache = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).asBitmap().load(url)
                     .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
               gCache.into(new BitmapTarget(this, expandedHolder, item, 2));
            } else {
               expandedHolder.viewMode = cachedColor;
               bindLabel(expandedHolder, item);
            }
         }
         // Runs on every bind so the label is drawn even before a colour is cached; on a hit it
         // repeats the call above with the same viewMode.
         bindLabel(expandedHolder, item);
         expandedHolder.cardView.setOnClickListener(new MultiActionClickListener(this, item, expandedHolder, 8));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Context context = this.context;
      if(viewType == 0) {
         View view = LayoutInflater.from(context).inflate(R.layout.icon_text_item, viewGroup, false);
         return new IconTextHolder(view);
      } else {
         View view = LayoutInflater.from(context).inflate(R.layout.item_market_expanded_new, viewGroup, false);
         return new ExpandedCommentHolder(view);
      }
   }

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      if(holder instanceof ExpandedCommentHolder) {
         ExpandedCommentHolder expandedHolder = (ExpandedCommentHolder) holder;
         // Drops the old avatar and click listener; the touch listener set in the holder's
         // constructor stays.
         expandedHolder.avatarView.setImageDrawable(null);
         expandedHolder.cardView.setOnClickListener(null);
      }
   }
}
