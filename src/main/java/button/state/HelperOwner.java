/*
 * Lifecycle owner that also exposes its CompoundButtonHelper.
 */
package button.state;

import androidx.lifecycle.LifecycleOwner;

public interface HelperOwner extends LifecycleOwner {
    CompoundButtonHelper getHelper();
}
