/*
 * Checks the scheme detail screen under Robolectric by building SchemesDetails from an intent that
 * carries a Scheme under the "SCHEME" extra and reading its text views back. The first test covers
 * the labelled fields, a favourite toggle that survives into new instances of the screen through
 * FavDatabase, and the intents started by the reply and share buttons. The second test covers how
 * the eligibility line is assembled from whichever optional fields are set.
 */
package com.sollalix.kalyani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollalix.kalyani.activity.database.FavDatabase;
import com.sollalix.kalyani.api.dto.Scheme;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SchemesDetailsTest extends AppTestBase {

    /**
     * Builds a scheme with the name, sector, benefits, requirements and beneficiaries filled in
     * but no how-to-apply or eligibility fields, so each test sets only what it checks; the id and
     * government vary per test.
     */
    private static Scheme scheme(int id, String government) {
        Scheme s = new Scheme();
        s.setId(id);
        s.setName("Island Homestay Scheme");
        s.setGovernment(government);
        s.setSector("Tourism");
        s.setBenefits("Homestay training.");
        s.setRequirements("House.");
        s.setEligibleBeneficiaries("Residents.");
        return s;
    }

    /**
     * setup() runs the full start-up lifecycle so the views are filled before any assertion; each
     * call makes a new instance, which reads the stored favourite state afresh.
     */
    private static SchemesDetails show(Scheme s) {
        return Robolectric.buildActivity(SchemesDetails.class,
                new Intent(context(), SchemesDetails.class).putExtra("SCHEME", s)).setup().get();
    }

    private static String text(SchemesDetails d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSchemeFavouritesLocallyAndRepliesAndShares() throws Exception {
        Scheme s = scheme(25, "ANDAMAN & NICOBAR ISLANDS");
        s.setHowToApply("Apply to the Directorate.");
        SchemesDetails d = show(s);
        // The government "ANDAMAN & NICOBAR ISLANDS" is shown as "Central", while the Kerala case
        // below shows its government unchanged.
        assertEquals("Central", text(d, R.id.stateview));
        assertEquals("Tourism", text(d, R.id.sectorview));
        assertEquals("Island Homestay Scheme", text(d, R.id.schemetext));
        assertEquals("Benefits: Homestay training.", text(d, R.id.schemedetail));
        assertEquals("Requirement: House.", text(d, R.id.require));
        assertEquals("How To Apply: Apply to the Directorate.", text(d, R.id.schemeapply));
        assertEquals("Beneficiary: Residents.", text(d, R.id.beneficiary));

        // Tapping imageButton2 marks the scheme as a favourite and reveals imageButton6, the
        // button that removes it.
        d.findViewById(R.id.imageButton2).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.imageButton6).getVisibility());
        // A fresh instance for the same scheme must open in the favourite state, which shows the
        // state lives outside the activity.
        d = show(s);
        assertEquals(View.VISIBLE, d.findViewById(R.id.imageButton6).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.imageButton2).getVisibility());
        // d is now the second instance; removing the favourite empties the favourites table, and a
        // third instance shows the add button again.
        d.findViewById(R.id.imageButton6).performClick();
        assertEquals(0, FavDatabase.getInstance(context()).getData().getCount());
        assertEquals(View.VISIBLE, show(s).findViewById(R.id.imageButton2).getVisibility());

        // The reply button starts an intent that wraps the mail intent in EXTRA_INTENT, so the
        // mail is read from there.
        d.findViewById(R.id.imageButton).performClick();
        Intent mail = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@schemes.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body joins name, benefits, eligibility, requirement and how-to-apply with newlines;
        // with no eligibility fields set, the label is followed by a bare space.
        assertEquals("Island Homestay Scheme\nBenefits: Homestay training.\nEligibility: \nRequirement: House.\n"
                + "How To Apply: Apply to the Directorate.", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Share opens a chooser whose inner intent must carry exactly the same text as the mail
        // body.
        d.findViewById(R.id.imageButton3).performClick();
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT),
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Fields in order, the first present one led by spaces (collapsed when shown), later ones by ", ". */
    @Test
    public void eligibilityListsPresentFieldsInOrder() {
        Scheme s = scheme(1, "KERALA");
        assertEquals("KERALA", text(show(s), R.id.stateview));
        // Without setHowToApply, the apply view is empty rather than showing a bare label.
        assertEquals("", text(show(s), R.id.schemeapply));
        s.setMinAge("18");
        s.setMaxAge("60");
        // With only the two ages present, Min Age comes first and one ", " separates it from Max
        // Age.
        assertEquals("Eligibility: Min Age- 18, Max Age- 60", text(show(s), R.id.eligibilty));
        s.setSocialCategory(new String[]{"SC", "ST"});
        s.setReligion("Muslim");
        s.setIncome("8333");
        // The category array is joined with a bare comma (SC,ST) and goes ahead of the ages,
        // followed by religion and then income.
        assertEquals("Eligibility: Social Category- SC,ST, Min Age- 18, Max Age- 60, Religion- Muslim, "
                + "Maximum Income- 8333", text(show(s), R.id.eligibilty));
        s = scheme(1, "KERALA");
        s.setGender("Female");
        // An empty category array counts as absent, so gender leads and marital status follows
        // with nothing between them.
        s.setSocialCategory(new String[0]);
        s.setMaritalStatus("No");
        assertEquals("Eligibility: Gender- Female, Marital Status- No", text(show(s), R.id.eligibilty));
    }
}
