package app.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

/** The scene transition into a user page, whose shared avatar is named "userAvatar" (API 21+). */
public abstract class TransitionHelper {
    public static ActivityOptions makeSceneTransition(Activity activity, View view) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, view, "userAvatar");
    }
}
