package button.state;

import androidx.savedstate.SavedStateRegistry;

/**
 * Stand-in for androidx.savedstate.SavedStateRegistry.SavedStateProvider under a made-up name.
 */
public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}
