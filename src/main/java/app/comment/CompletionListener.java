/*
 * On a positive confirmation it builds a mode-4 MultiTaskRunnable from the adapter, DeviceInfo,
 * holder and view and hands it to TaskDispatcher.dispatchMain; a negative result does nothing.
 */
package app.comment;

import android.view.View;

import app.ui.ConfirmListener;

import app.util.TaskDispatcher;

import app.ui.listener.MultiTaskRunnable;

import model.DeviceInfo;

public final class CompletionListener implements ConfirmListener {
  public final DetailViewHolder item;
  public final MultiTypeAdapter owner;
  public final View view;
  public final DeviceInfo category;

  public CompletionListener(MultiTypeAdapter adapter, DeviceInfo category, DetailViewHolder item, View content) {
    this.owner = adapter;
    this.category = category;
    this.item = item;
    view = content;
  }

  @Override public final void onResult(boolean intent) {
    MultiTypeAdapter adapter = owner;
    if (intent) {
      MultiTaskRunnable task = new MultiTaskRunnable(adapter, category, item, view, 4);
      TaskDispatcher.dispatchMain(task);
    }
  }
}
