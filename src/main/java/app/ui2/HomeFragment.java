/*
 * Builds the home screen: it inflates the layout, shows a one-time tutorial overlay, and starts
 * background work through TaskDispatcher for the app list (DataLoader kind 1), unread notices
 * (kind 0) and TaskRunnable code 19. Loaders and click listeners receive this fragment and write
 * back into its public fields, such as list, recyclerView, refreshLayout and countText. Whether
 * the tutorial was seen is kept in the "tutorial_home_1" preference, which setUserVisibleHint sets
 * once the overlay has been dismissed.
 */
package app.ui2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Timer;

import moye.sine.market.R;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import app.market.task.TaskRunnable;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import helper.ErrorFormatter;
import callback.Callback;

public class HomeFragment extends androidx.fragment.app.o_2 {
    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public TextView countText;
    public View tutorialView;

    public final ArrayList placeholders = new ArrayList<>();
    /**
     * Replaced, not cleared, by DataLoader kind 1 on each load; the adapter is then rebuilt over
     * the new instance.
     */
    public ArrayList list = new ArrayList<>();

    /**
     * Cancelled in onDestroy() and after an I/O failure in DataLoader kind 0.
     */
    public Timer timer = null;

    /**
     * True once the tutorial has already been marked as seen, or after setUserVisibleHint hides
     * it, so hiding and saving happen at most once per instance.
     */
    public boolean hideTutorial = false;

    public int scrollIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Nothing is wired unless m() returns true, and in that case every view field stays null.
        if (m()) {
            this.tutorialView = view.findViewById(R.id.tutorial);
            if (!PreferenceWriter.preferences.getBoolean("tutorial_home_1", false)) {
                if (m ()) {
                    this.tutorialView.setVisibility(View.VISIBLE);
                    // The overlay stays visible and its tap hint pulses between alpha 0.96 and
                    // 0.66 every 900 ms, reversing forever, until setUserVisibleHint hides it.
                    startActivity(new Intent(E(), MainTutorialActivity.class), null);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view.findViewById(R.id.tutorial_click), "alpha", 0.96f, 0.66f);
                    animator.setDuration(900);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                }
            } else
                this.hideTutorial = true;
            if (m()) {
                // The loader's UI passes read recyclerView and refreshLayout, which are assigned
                // further down, so they rely on running after this method returns.
                TaskDispatcher.execute(new DataLoader(this,1));
            }

            countText = (TextView) ErrorFormatter.nextView(ErrorFormatter.nextView(view.findViewById(R.id.messageLayout), view, R.id.search_Layout), view, 2131296990);

            TaskDispatcher.execute(new DataLoader(this, 0));
            TaskDispatcher.execute(new TaskRunnable(this, view,19));

            view.findViewById(R.id.messageLayout).setOnClickListener(new HomeClickListener(this,0));
            view.findViewById(R.id.search_Layout).setOnClickListener(new HomeClickListener(this,1));
            view.findViewById(R.id.search_button).setOnClickListener(new HomeClickListener(this,2));

            recyclerView = view.findViewById(R.id.home_recyclerView);
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setHasFixedSize(true);
            E();
            recyclerView.setLayoutManager(new LinearLayoutManager(E()));

            refreshLayout = view.findViewById(R.id.home_refreshLayout);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new Callback(14,this));
        }
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Hiding happens only when the fragment turns invisible while the overlay is still
        // showing; the saved flag makes later launches skip the tutorial.
        if (!z && this.tutorialView != null && !this.hideTutorial) {
            this.tutorialView.setVisibility(8);
            PreferenceWriter.putBoolean("tutorial_home_1", true);
            this.hideTutorial = true;
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling before super.onDestroy() stops timer tasks that would call requireActivity()
        // on a detached fragment.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
