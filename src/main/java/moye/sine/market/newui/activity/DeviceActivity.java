/*
 * Fills a device information screen from android.os.Build fields, the SDK level with its name from
 * AppUtils.apiNames, and the supported ABIs joined with slashes. Every child of one
 * ConstraintLayout is then treated as a MaterialCardView and given a touch listener and a
 * LongClickHandler. The handler holds the card's first child, typed as a LinearLayout.
 */
package moye.sine.market.newui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.base.BaseActivity;
import app.text.TextJoiner;
import app.ui.listener.ClickListener;
import app.ui.listener.LongClickHandler;
import touch.DelayTouchListener;
import app.util.AppUtils;

public class DeviceActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492966);

        findViewById(2131296387).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296387).setOnClickListener(new ClickListener(1, this));

        ((TextView) findViewById(2131296684)).setText(Build.MODEL);
        ((TextView) findViewById(2131296652)).setText(Build.MANUFACTURER);
        ((TextView) findViewById(2131296411)).setText(Build.BRAND);
        ((TextView) findViewById(2131296788)).setText(Build.PRODUCT);
        ((TextView) findViewById(2131296487)).setText(Build.DEVICE);
        ((TextView) findViewById(2131296871)).setText(Build.SERIAL);

        // apiNames is looked up by the SDK level; the result is cast to CharSequence, and the raw
        // level is shown next to it.
        int sdkInt = Build.VERSION.SDK_INT;
        ((TextView) findViewById(2131296340)).setText((CharSequence) AppUtils.apiNames.get(sdkInt));
        ((TextView) findViewById(2131296836)).setText(String.valueOf(sdkInt));
        ((TextView) findViewById(2131296500)).setText(Build.DISPLAY);
        ((TextView) findViewById(2131296589)).setText(Build.HARDWARE);
        // TextJoiner.join adds "/" before every entry except the first; an empty ABI array leaves
        // the text empty.
        String abi = "";
        String[] list = AppUtils.getSupportedAbis();
        for(int i = 0; i < list.length; i++) {
            if(i != 0)
                abi = TextJoiner.join(abi, "/");

            abi = abi + list[i];
        }
        ((TextView) findViewById(2131296270)).setText(abi);
        ((TextView) findViewById(2131296602)).setText(Build.ID);

        ViewGroup group;
        int currentChild;
        LinearLayout currentCard;

        // The casts require every child of this layout to be a MaterialCardView whose first child
        // is a LinearLayout, or onCreate throws ClassCastException.
        group = (ConstraintLayout) findViewById(2131296422);
        for(currentChild = 0; currentChild < group.getChildCount(); currentChild++) {
            MaterialCardView mcv = (MaterialCardView) group.getChildAt(currentChild);
            mcv.setOnTouchListener(new DelayTouchListener(1));
            currentCard = (LinearLayout) mcv.getChildAt(0);

            mcv.setOnLongClickListener(new LongClickHandler(this, currentCard, 0));
        }

    }
}
