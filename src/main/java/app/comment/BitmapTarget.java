/*
 * Routes a loaded bitmap by mode: 0 stores it on an App and calls AppListAdapter.bindIcon, 1 runs
 * Palette for a compact comment row, and any other mode sets an avatar and runs Palette for an
 * expanded row. What item and extra hold depends on the mode, so the arguments must match it.
 */
package app.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageTarget;

import model.App;
import model.AppLink;

public final class BitmapTarget extends ImageTarget {
  public final int mode;
  public final RecyclerView.Adapter owner;
  public final Object item, extra;

  public BitmapTarget(RecyclerView.Adapter adapter, Object item, Object extra, int kind) {
    mode = kind;
    owner = adapter;
    this.item = item;
    this.extra = extra;
  }

  /**
   * Fixes mode 1, with the holder in extra and the App in item.
   */
  public BitmapTarget(MultiTypeAdapter adapter, CompactCommentHolder holder, App app) {
    mode = 1;
    owner = adapter;
    extra = holder;
    item = app;
  }

  private void onAppIconCleared(Drawable placeholder) {
  }

  private void onCompactIconCleared(Drawable placeholder) {
  }

  private void onAvatarCleared(Drawable placeholder) {
  }

  @Override public final void onLoadCleared(Drawable placeholder) {
    int start = mode;
  }

  @Override public final void onResourceReady(Object resource) {

    switch (mode) {
      case 0:
        Bitmap source = (Bitmap) resource;
        // The App keeps a mutable copy rather than the bitmap instance Glide delivered.
        Bitmap bitmap = source.copy(source.getConfig(), true);
        App app = (App) item;
        app.icon = bitmap;
        AppViewHolder appHolder = (AppViewHolder) extra;
        ((AppListAdapter) owner).bindIcon(appHolder, app);
        break;
      case 1:
        Bitmap img = (Bitmap) resource;
        new androidx.palette.graphics.Palette.Builder(img).generate(new ResultCallback(this, (CompactCommentHolder) extra, (App) item));
        break;
      default:
        Bitmap map = (Bitmap) resource;
        // Here item holds the holder and extra the AppLink.
        ExpandedCommentHolder item = (ExpandedCommentHolder) this.item;
        item.avatarView.setImageBitmap(map);
        new androidx.palette.graphics.Palette.Builder(map).generate(new ResultCallback(this, (AppLink) extra, item, 2));
        break;
    }
  }
}
