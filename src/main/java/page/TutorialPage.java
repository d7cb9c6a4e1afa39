/*
 * A fragment that inflates the layout id given to its constructor and returns the view for the
 * pager to place.
 */
package page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One tutorial page: it shows the layout it was made with.
 */
public class TutorialPage extends Fragment {
    public final int layoutId;

    public TutorialPage(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(this.layoutId, container, false);
    }
}
