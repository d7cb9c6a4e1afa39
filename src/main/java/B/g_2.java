package B;

import android.app.ActivityOptions;
import android.os.Bundle;

import ui.shape.EmojiDeleteHelper;

/**
 * Stand-in for androidx.core.app.ActivityOptionsCompat's API 21 implementation under a shortened
 * name: getExtras() is toBundle() of the wrapped ActivityOptions.
 */
public final class g_2 extends EmojiDeleteHelper {
    public final ActivityOptions options;

    public g_2(ActivityOptions options) {
        super(3);
        this.options = options;
    }

    @Override
    public Bundle getExtras() {
        return options.toBundle();
    }
}
