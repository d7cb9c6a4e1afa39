package host;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity under a made-up name (the app's activity
 * base): i() hands on to getSupportFragmentManager().
 */
public abstract class ActivityHost extends AppCompatActivity {
    public final FragmentManager i() {
        return getSupportFragmentManager();
    }
}
