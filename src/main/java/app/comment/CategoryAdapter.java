/*
 * Lists UrlInfo entries as clickable cards and shows a bottom divider only under the last row. The
 * divider is set during binding, set again when a row attaches, and hidden on detach, each time
 * using the position stored in the holder.
 */
package app.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.AppInfo;
import model.UrlInfo;

import app.ui.listener.ActionClickListener;

import touch.DelayTouchListener;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final AppInfo listener;

    public CategoryAdapter(Context context, ArrayList items, AppInfo listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131492995, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder categoryHolder, int position) {
        UrlInfo info = (UrlInfo) items.get(position);
        // With five items only position 4 shows the divider; the others hide it explicitly because
        // holders are reused.
        if (position == items.size() - 1) {
            categoryHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.bottomDivider.setVisibility(View.GONE);
        }
        categoryHolder.position = position;
        String name = info.name;
        categoryHolder.title.setText(name);
        categoryHolder.card.setOnClickListener(new ActionClickListener(this, info, 8));
        categoryHolder.card.setOnTouchListener(new DelayTouchListener(1));
    }

    /**
     * Restores the divider that detach hid, by comparing the stored position with the current last
     * index.
     */
    @Override
    public final void onViewAttachedToWindow(CategoryViewHolder categoryHolder) {
        if (categoryHolder.position >= items.size() - 1) {
            categoryHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(CategoryViewHolder categoryHolder) {
        categoryHolder.bottomDivider.setVisibility(View.GONE);
    }
}
