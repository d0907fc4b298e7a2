/*
 * Exercises the scheme list screen: it searches with the criteria passed in the intent, shows the
 * results in a RecyclerView, loads another page when scrolled to the end, opens a tapped scheme in
 * DetailSchemeActivity, and handles server errors and empty results. start() builds the activity
 * and waits until a search has filled the list or the empty view is shown. The drawer test checks
 * the screen each entry opens, and that the latest and popular entries replace the list with
 * searches flagged to match.
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.DetailSchemeActivity;
import com.sollalix.kalyani.NotificationActivity;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.navigationoptionactivities.AdvanceSearchActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.SectorActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.StateCategoryActivity;
import com.sollalix.kalyani.activity.profile.ProfileActivity;
import com.sollalix.kalyani.activity.webview.AboutUsActivity;
import com.sollalix.kalyani.activity.webview.FAQsActivity;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * Because && binds tighter than ||, the wait ends either when a recorded search has filled the
     * list or when the empty view is visible, so one helper serves both the filled and the empty
     * tests.
     */
    private MainActivity start(Intent intent) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> server.last("search") != null && list(main).getAdapter().getItemCount() > 0
                || main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.schemes_recycler);
    }

    /**
     * Id of the first scheme the adapter holds, used to tell the latest list from the popular one.
     */
    private static int firstId(MainActivity main) {
        return ((SchemesContentAdapter) list(main).getAdapter()).getSchemes().get(0).getId();
    }

    @Test
    public void listsCriteriaOpensTappedSchemeAndPagesOnScroll() throws Exception {
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.setStates("Central");
        final MainActivity main = start(new Intent(context(), MainActivity.class)
                .putExtra("SCHEME_SEARCH_CRITERIA", criteria).putExtra("title", "State Schemes"));
        // The title extra becomes the action bar title, and the criteria's state is sent as the
        // state parameter.
        assertEquals("State Schemes", main.getSupportActionBar().getTitle());
        assertEquals("Central", server.last("search").params.get("state"));
        assertEquals(10, list(main).getAdapter().getItemCount());

        // Tapping position 1 passes that position, the whole loaded list, the current page (1) and
        // the criteria to the detail screen.
        list(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailSchemeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("CLICKED_SCHEME_POSITION", -1));
        List<Scheme> schemes = detail.getParcelableArrayListExtra("list");
        // Ids follow list order in these results, so position 1 holds id 2.
        assertEquals(2, (int) schemes.get(1).getId());
        assertEquals(1, (int) ((SchemePage) detail.getParcelableExtra("SCHEME_PAGE")).getCurrentPage());
        assertEquals("Central", criteria(detail).get("state"));

        // Scrolling to the last loaded item requests page 2 with the same state; this search has
        // 12 results, so the list grows from 10 to 12.
        list(main).scrollToPosition(9);
        await(() -> list(main).getAdapter().getItemCount() == 12);
        assertEquals("2", server.last("search").params.get("page"));
        assertEquals("Central", server.last("search").params.get("state"));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void httpErrorSaysSchemesFailed() throws Exception {
        // A 500 from search must show a toast instead of a list.
        server.fail("search", 500);
        Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)).setup();
        settle();
        assertEquals("Could not load the schemes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyResultShowsEmptyView() throws Exception {
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.setStates("DELHI");
        criteria.setGender("Male");
        // Criteria that match no schemes leave the adapter empty and show the empty view.
        MainActivity main = start(new Intent(context(), MainActivity.class).putExtra("SCHEME_SEARCH_CRITERIA", criteria));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, list(main).getAdapter().getItemCount());
    }

    @Test
    public void navigationOpensEachScreenAndLatestAndPopularReplaceTheList() throws Exception {
        // A Google user (number "0") is identified to search by google_id, and with no title extra
        // the app name is shown.
        prefs().edit().putString("number", "0").putString("googleid", "g-1").putString("fbid", "").commit();
        final MainActivity main = start(new Intent(context(), MainActivity.class));
        assertEquals("g-1", server.last("search").params.get("google_id"));
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        ListView nav = (ListView) main.findViewById(R.id.navigation_list);
        // The first eight drawer entries open these screens in this order, while entries 8 and 9
        // reload this screen.
        Class<?>[] screens = {ProfileActivity.class, AdvanceSearchActivity.class, StateCategoryActivity.class,
                SectorActivity.class, FilterActivity.class, NotificationActivity.class, AboutUsActivity.class,
                FAQsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(nav).performItemClick(i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        String[] flags = {"isLatest", "isPopular"};
        int[] firstIds = {25, 1};
        for (int i = 0; i < 2; i++) {
            // Counting requests first means the wait passes only after a new search has been made,
            // not on the list already shown.
            final int before = server.requests().size();
            shadowOf(nav).performItemClick(8 + i);
            await(() -> server.requests().size() > before && list(main).getAdapter().getItemCount() == 10);
            assertEquals(main.getResources().getStringArray(R.array.navigation_pages)[8 + i],
                    main.getSupportActionBar().getTitle());
            // Latest starts with id 25 and popular with id 1, which shows the list was replaced
            // rather than appended to.
            assertEquals(firstIds[i], firstId(main));
            // Paging these lists adds a second page of 10, and each page request must keep both
            // the flag and google_id.
            list(main).scrollToPosition(9);
            await(() -> list(main).getAdapter().getItemCount() == 20);
            assertEquals("true", server.last("search").params.get(flags[i]));
            assertEquals("g-1", server.last("search").params.get("google_id"));
            // Returns to the top before the next entry replaces the list.
            list(main).scrollToPosition(0);
        }
    }
}
