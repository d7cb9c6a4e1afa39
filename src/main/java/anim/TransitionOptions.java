package anim;

import android.view.View;

/** Names the user card for the shared-element transition into the user page (API 21+). */
public abstract class TransitionOptions {
    public static void apply(View view) {
        view.setTransitionName("card");
    }
}
