/*
 * Lifecycle observer that sets the helper's saveEnabled to true on ON_START and false on ON_STOP,
 * and leaves it unchanged for every other event.
 */
package button.state;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final CompoundButtonHelper owner;

    public StartStopObserver(CompoundButtonHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        CompoundButtonHelper helper = this.owner;
        if (event == Lifecycle.Event.ON_START) {
            helper.saveEnabled = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            helper.saveEnabled = false;
        }
    }
}
