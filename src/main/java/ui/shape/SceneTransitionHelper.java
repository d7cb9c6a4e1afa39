/*
 * Subclass of EmojiDeleteHelper, built with the constant 3, whose getExtras returns the bundle of
 * the wrapped ActivityOptions.
 */
package ui.shape;

import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * The transition helper from API 21 on: getExtras() is toBundle() of the wrapped scene-transition
 * ActivityOptions.
 */
public final class SceneTransitionHelper extends EmojiDeleteHelper {
    public final ActivityOptions options;

    public SceneTransitionHelper(ActivityOptions options) {
        super(3);
        this.options = options;
    }

    @Override
    public Bundle getExtras() {
        // A null options is accepted by the constructor and only fails here with
        // NullPointerException.
        return options.toBundle();
    }
}
