/*
 * Drives the scheme detail pager the way a person reaches it: each test opens MainActivity for
 * some criteria, taps a card and builds DetailSchemeActivity from the intent that tap started. The
 * tests then check the tapped page's texts and its mail and share intents. They also check that
 * the next page loads through search, and that a favourite is added and removed both on the server
 * and in FavDatabase, for a signed-in user and for a guest. The requests the screens make are read
 * back from the server AppTestBase starts.
 */
package com.sollalix.kalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.kalyani.activity.database.FavDatabase;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailSchemeActivityTest extends AppTestBase {

    @Before
    public void user() {
        // Stores a signed-in user (number "0") with Google id g-1, which the favourites test
        // expects to find on the server.
        prefs().edit().putString("number", "0").putString("googleid", "g-1").putString("fbid", "").commit();
    }

    /** The main list for the criteria, its card at position tapped, and the pager that tap opens. */
    private DetailSchemeActivity open(SchemeSearchCriteria criteria, int position) throws Exception {
        int before = server.requests().size();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("SCHEME_SEARCH_CRITERIA", criteria)).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.schemes_recycler);
        // The first page arrives asynchronously, so the list is awaited before scrolling.
        await(() -> list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(position);
        // A view holder exists only once the card has been laid out after the scroll.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the started intent, so the detail screen is built from that
        // intent here.
        return Robolectric.buildActivity(DetailSchemeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View page(DetailSchemeActivity detail, int schemeId) throws Exception {
        // An always-true condition runs the main looper once, which lets the pager create and
        // attach its fragments.
        await(() -> true);
        // Pages are matched by the scheme id in each fragment's SCHEME argument, not by pager
        // position.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (((Scheme) f.getArguments().getParcelable("SCHEME")).getId() == schemeId) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for scheme " + schemeId);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTappedSchemeShowsItLoadsMoreAndMailsAndShares() throws Exception {
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.setStates("Central");
        // The Central search fills ten pages first (the count later goes from 10 to 12), and the
        // card at position 5 is scheme 6.
        final DetailSchemeActivity detail = open(criteria, 5);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        assertEquals(5, pager.getCurrentItem());
        View page = page(detail, 6);
        assertEquals("CENTRAL", text(page, R.id.stateview));
        assertEquals("Finance", text(page, R.id.sectorview));
        assertEquals("Atal Pension Yojana", text(page, R.id.schemetext));
        assertEquals("Benefits: A guaranteed pension of Rs 1,000 to Rs 5,000 a month from the age of 60.", text(page, R.id.schemedetail));
        assertEquals("Requirement: Savings bank account and Aadhaar.", text(page, R.id.require));
        assertEquals("How To Apply: Fill in the registration form at the bank holding your savings account.", text(page, R.id.schemeapply));
        assertEquals("Eligibility: Min Age- 18, Max Age- 40", text(page, R.id.eligibilty));
        assertEquals("Beneficiary: Citizens, especially in the unorganised sector.", text(page, R.id.beneficiary));

        // imageButton sends a mail wrapped in a chooser, whose body includes the eligibility line.
        // imageButton3 shares that same body with no recipient.
        page.findViewById(R.id.imageButton).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Atal Pension Yojana", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nEligibility: Min Age- 18, Max Age- 40\n"));
        page.findViewById(R.id.imageButton3).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertFalse(share.hasExtra(Intent.EXTRA_EMAIL));
        assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT));

        // Position 8 is near the end of the ten loaded pages, which makes the detail screen ask
        // search for page 2 with the same state.
        pager.setCurrentItem(8);
        await(() -> pager.getAdapter().getCount() == 12);
        assertEquals("2", server.last("search").params.get("page"));
        assertEquals("Central", server.last("search").params.get("state"));
    }

    @Test
    public void addsAndRemovesFavouriteOnServerAndLocally() throws Exception {
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        // One id gives a one-card list, so position 0 is scheme 5.
        criteria.addId("5");
        criteria.setGoogle_id("g-1");
        View page = page(open(criteria, 0), 5);
        // imageButton2 adds the favourite and imageButton6 removes it; each click waits for the
        // server's list for g-1 to change.
        page.findViewById(R.id.imageButton2).performClick();
        await(() -> server.favourites("g-1").contains(5));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageButton6).getVisibility());
        Cursor rows = FavDatabase.getInstance(context()).getData();
        assertTrue(rows.moveToNext());
        assertEquals("5", rows.getString(0));

        // Opening the screen again checks that the favourite is read back, not just kept in the
        // old page's views.
        page = page(open(criteria, 0), 5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageButton6).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.imageButton2).getVisibility());
        page.findViewById(R.id.imageButton6).performClick();
        await(() -> server.favourites("g-1").isEmpty());
        assertEquals(0, FavDatabase.getInstance(context()).getData().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageButton2).getVisibility());
    }

    @Test
    public void failedNextPageKeepsThePages() throws Exception {
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.setStates("Central");
        ViewPager pager = (ViewPager) open(criteria, 5).findViewById(R.id.viewpager);
        // Only page 2 fails, since the first page was served before this.
        server.fail("search", 500);
        pager.setCurrentItem(8);
        // settle waits for the failed call and its callback, so the count is taken after the
        // failure has been handled.
        settle();
        assertEquals(10, pager.getAdapter().getCount());
    }

    @Test
    public void guestFavouriteIsSentWithTheDeviceId() throws Exception {
        // Number "1" marks a guest, so the favourite must reach the server under the stored device
        // id; the criteria here carry no person id.
        prefs().edit().putString("number", "1").putString("deviceId", DEVICE_ID).commit();
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.addId("5");
        View page = page(open(criteria, 0), 5);
        page.findViewById(R.id.imageButton2).performClick();
        await(() -> server.favourites(DEVICE_ID).contains(5));
        page.findViewById(R.id.imageButton6).performClick();
        await(() -> server.favourites(DEVICE_ID).isEmpty());
    }
}
