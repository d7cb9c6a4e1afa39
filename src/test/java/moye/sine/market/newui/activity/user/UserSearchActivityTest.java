/*
 * Types a keyword into the search field, which sits in the first row of the result list, and taps
 * that row's icon to search. It then waits for the results, taps the user row and checks that
 * UserInfoActivity is started with that user's id.
 */
package moye.sine.market.newui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivityTest;

public class UserSearchActivityTest extends AppTestBase {

    @Test
    public void keywordListsUsersAndARowOpensTheUser() {
        UserSearchActivity a = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        RecyclerView.ViewHolder input = AppListActivityTest.row(a.resultList, 0);
        ((EditText) input.itemView.findViewById(R.id.label_view)).setText("ali");
        input.itemView.findViewById(R.id.icon_view).performClick();
        assertTrue(idleUntil(() -> a.results.size() == 2 && !a.loading));
        // Position 1 is checked because position 0 holds the search input.
        RecyclerView.ViewHolder row = AppListActivityTest.row(a.resultList, 1);
        assertTrue(texts(row.itemView).contains("Alice"));
        row.itemView.performClick();
        Intent i = nextStarted(a);
        assertEquals(UserInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("userid", 0));
    }
}
