/*
 * Puts the intent's content text into an editable field and links two number fields, start and
 * end, to it. A SelectionFocusListener and one shared SelectionWatcher tie the three fields
 * together. Each number field has minus and plus buttons with click and long-click listeners, and
 * two CopyClickListener instances sit on other views. The screen finishes before any view is
 * touched when the content extra is missing.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.widget.EditText;

import app.base.BaseActivity;
import app.ui.listener.CopyClickListener;
import app.ui.listener.DecrementClickListener;
import app.ui.listener.IncrementClickListener;
import app.ui.listener.LengthLongClickListener;
import app.ui.listener.MultiActionClickListener;
import app.ui.listener.SelectionFocusListener;
import app.ui.listener.SelectionWatcher;
import app.ui.listener.ZeroLongClickListener;
import touch.DelayTouchListener;

public class CopyActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    /**
     * Starts empty, then is replaced by the intent extra; onCreate finishes on null, so past that
     * check it is non-null.
     */
    public String content = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492965);

        content = getIntent().getStringExtra("content");
        if(content == null) {
            finish();
            return;
        }

        EditText et_content = findViewById(2131296454);
        et_content.setText(content);

        EditText et_start = findViewById(2131296396);
        EditText et_end = findViewById(2131296537);
        // Focus changes on the content field go to a listener that holds all three fields.
        et_content.setOnFocusChangeListener(new SelectionFocusListener(et_start, et_content, et_end));

        // One watcher instance serves both number fields, so an edit to either is handled with the
        // same three references.
        SelectionWatcher watcher = new SelectionWatcher(et_content, et_start, et_end);
        et_start.addTextChangedListener(watcher);
        et_end.addTextChangedListener(watcher);

        // Index 1 here; the other CopyClickListener, with index 0, is attached at the end of
        // onCreate.
        findViewById(2131296460).setOnClickListener(new CopyClickListener(this, 1));

        findViewById(2131296459).setOnClickListener(
                new MultiActionClickListener(this, et_start, et_end, 0));

        // The int arguments are not one fixed start/end code: the start minus button gets 0 for
        // its click but 1 for its ZeroLongClickListener, and the end minus button the reverse. The
        // plus and length listeners also get the content field.
        findViewById(2131296397).setOnClickListener(new DecrementClickListener(et_start, 0));
        findViewById(2131296398).setOnClickListener(new IncrementClickListener(et_start, et_content, 0));
        findViewById(2131296538).setOnClickListener(new DecrementClickListener(et_end, 1));
        findViewById(2131296539).setOnClickListener(new IncrementClickListener(et_end, et_content, 1));
        findViewById(2131296397).setOnLongClickListener(new ZeroLongClickListener(et_start, 1));
        findViewById(2131296398).setOnLongClickListener(new LengthLongClickListener(et_start, et_content, 0));
        findViewById(2131296538).setOnLongClickListener(new ZeroLongClickListener(et_end, 0));
        findViewById(2131296539).setOnLongClickListener(new LengthLongClickListener(et_end, et_content, 1));

        // Six buttons get touch listeners; view 2131296445 gets only a click listener.
        findViewById(2131296397).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296398).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296538).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296539).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296459).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296460).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296445).setOnClickListener(new CopyClickListener(this, 0));
    }
}
