/*
 * Builds the ActivityOptions for a shared-element transition from the given view, which the opened
 * activity matches by the transition name "preview".
 */
package transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

/** The scene transition into the image viewer, whose shared image is named "preview" (API 21+). */
public abstract class TransitionOptions {
    public static ActivityOptions makeSceneTransition(Activity activity, View view) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, view, "preview");
    }
}
