package B;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

/**
 * Stand-in for ActivityOptionsCompat.Api21Impl under a shortened name: a is
 * makeSceneTransitionAnimation.
 */
public final class h_2 {
    public static ActivityOptions a(Activity activity, View sharedElement, String sharedElementName) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName);
    }
}
