/*
 * Applies a finished Palette's vibrant colour to a row, choosing the adapter by kind: 0 for
 * AppListAdapter cards, 1 for compact comment rows, other values for expanded comment rows. Each
 * branch stores the colour in its holder before calling the bind method, so the redrawn text uses
 * it.
 */
package app.comment;

import androidx.palette.graphics.Palette;

import androidx.recyclerview.widget.RecyclerView;

import model.App;
import model.AppLink;

import app.market.task.ImageLoader;

import app.util.AppUtils;

public final class ResultCallback implements Palette.PaletteAsyncListener {
  public final Object target, data;
  public final RecyclerView.ViewHolder holder;
  public final int kind;

  public ResultCallback(Object target, Object data, RecyclerView.ViewHolder holder, int kind) {
    this.kind = kind;
    this.target = target;
    this.data = data;
    this.holder = holder;
  }

  /**
   * Fixes kind 1; the target's owner must be a MultiTypeAdapter.
   */
  public ResultCallback(BitmapTarget target, CompactCommentHolder holder, App app) {
    this.target = target;
    this.holder = holder;
    data = app;
    this.kind = 1;
  }

  @Override public final void onGenerated(Palette stickers) {
    switch (kind) {
      // Kind 0 caches the vibrant colour by icon URL, skipped when the URL is null. It stores the
      // vibrant colour under "app_<id>" and the background colour under "app_bg_<id>", e.g. id 42
      // gives "app_42" and "app_bg_42". Then it rebinds the details.
      case 0: {
        AppListAdapter adapter = (AppListAdapter) target;
        int state = AppUtils.getVibrantColor(stickers);
        App app = (App) data;
        String key = app.iconUrl;
        BitmapCache cache = AppListAdapter.cacheHolder;
        // android.util.LruCache.put throws NullPointerException for a null key. Once a colour is
        // stored, bindIcon reads it for the same URL and skips Palette.
        if (key != null) {
          cache.cache.put(key, state);
        }
        AppViewHolder appHolder = (AppViewHolder) holder;
        appHolder.state = state;
        String key1 = "app_" + app.id;
        ImageLoader preferences = adapter.preferences;
        preferences.putSize(key1, state);
        preferences.putSize("app_bg_" + app.id, AppUtils.getBackgroundColor(stickers));
        adapter.bindDetails(appHolder, app);
        return;
      }
      // Compact rows keep the colour in viewMode and are redrawn through
      // MultiTypeAdapter.applySpans.
      case 1: {
        int state = AppUtils.getVibrantColor(stickers);
        CompactCommentHolder compactHolder = (CompactCommentHolder) holder;
        compactHolder.viewMode = state;
        ((MultiTypeAdapter) ((BitmapTarget) target).owner).applySpans((App) data, compactHolder);
        return;
      }
      // Caches the colour by avatar URL in MediaCommentAdapter.iconCache, then stores the
      // background colour under "user_<id>" (id 7 gives "user_7"); bindLabel then redraws the row.
      default: {
        BitmapTarget bitmapTarget = (BitmapTarget) target;
        int state = AppUtils.getVibrantColor(stickers);
        BitmapCache cache = MediaCommentAdapter.iconCache;
        AppLink t = (AppLink) data;
        String user = t.avatarUrl;
        cache.cache.put(user, state);
        ExpandedCommentHolder expandedHolder = (ExpandedCommentHolder) holder;
        expandedHolder.viewMode = state;
        ((MediaCommentAdapter) bitmapTarget.owner).imageLoader.putSize("user_" + t.id, AppUtils.getBackgroundColor(stickers));
        MediaCommentAdapter.bindLabel(expandedHolder, t);
        return;
      }
    }
  }
}
