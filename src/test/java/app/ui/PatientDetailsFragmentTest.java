/*
 * Robolectric tests of the patient detail Info tab. Each test starts the stub backend, logs in,
 * opens a patient detail screen through PatientScreens, waits for page 0's content layout to
 * become visible, and then compares TextView contents. Two tests break the data path and expect an
 * error dialog instead: one uses a patient id the stub does not know, the other stops the stub
 * before the screen opens. tearDown stops the stub after each test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.RealmStorage;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.activities.PatientScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Info tab of the patient detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PatientDetailsFragmentTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
        PatientScreens.login();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    private static View loadedInfo(PatientDetailActivity activity) {
        View info = PatientScreens.page(activity, 0);
        // Blocks until content_layout is VISIBLE, so assertions run against loaded data rather
        // than the spinner; the error tests rely on this as well.
        StubEnvironment.waitFor(() -> info.findViewById(ViewIds.content_layout).getVisibility() == View.VISIBLE);
        return info;
    }

    private static String field(View info, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void infoTabShowsThePatientAndFetchesItsLocationNames() {
        // Precondition: location 301 is not yet stored, so the later isLocationInDb check proves
        // the screen fetched and saved it.
        assertTrue(!RealmStorage.isLocationInDb(PatientScreens.context(), 301));
        View info = loadedInfo(PatientScreens.openAnna());

        assertEquals(View.GONE, info.findViewById(ViewIds.progress_bar_layout).getVisibility());
        assertEquals("Anna Berg", field(info, ViewIds.first_last_name));
        assertEquals("MRN1001", field(info, ViewIds.patient_id));
        assertEquals("Female", field(info, ViewIds.patient_gender));
        assertEquals("14/03/1950", field(info, ViewIds.patient_birth_date));
        // Age is worked out from today's date so the check keeps holding: on 13 March 2025 it is
        // 74, and from 14 March 2025 it is 75.
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(1950, 3, 14),
                java.time.LocalDate.now()).getYears()), field(info, ViewIds.patient_age));
        assertEquals("Maria Lind", field(info, ViewIds.list_doctors));
        assertEquals("Admitted", field(info, ViewIds.patient_status));
        assertEquals("20/01/2030", field(info, ViewIds.planned_discharge_time));
        assertEquals("Prefers the window side", field(info, ViewIds.note_text));
        assertEquals("No data available", field(info, ViewIds.advanced_directive));
        // trim makes surrounding whitespace irrelevant, while the inner newlines are still
        // compared.
        assertEquals("Drug - Moderate\nPenicillin\nRash", field(info, ViewIds.allergies).trim());
        // Precautions: labels in the diet view, one icon each through PrecautionListAdapter.
        assertEquals("Fall risk", field(info, ViewIds.patient_diet));
        assertEquals(View.VISIBLE, info.findViewById(ViewIds.precaution_label).getVisibility());
        assertEquals(1, ((RecyclerView) info.findViewById(ViewIds.precautions_recycler_view)).getAdapter().getItemCount());
        // Realm held no location: organizations then locations were fetched and stored.
        assertEquals(RealmStorage.getLocationFullName(PatientScreens.context(), 301), field(info, ViewIds.admitted_location));
        assertTrue(field(info, ViewIds.admitted_location).startsWith("Bed 101-A"));
        assertTrue(RealmStorage.isLocationInDb(PatientScreens.context(), 301));
        assertEquals("", field(info, ViewIds.temporary_location));
    }

    @Test
    public void patientWithoutKnownLocationShowsNoLocationNames() {
        // Empty location text and location 0 give a patient with no known location.
        View info = loadedInfo(PatientScreens.open(PatientScreens.rowIntent("MRN1006", "Karl Lund", "", 0)));

        assertEquals("Karl Lund", field(info, ViewIds.first_last_name));
        assertEquals("No data available", field(info, ViewIds.list_doctors));
        assertEquals("", field(info, ViewIds.admitted_location));
        assertEquals("", field(info, ViewIds.temporary_location));
        assertEquals("", field(info, ViewIds.prior_location));
    }

    @Test
    public void unknownPatientHidesTheSpinnerAndShowsTheServerError() {
        // MRN9999 is an id the stub backend does not hold, so the details request fails with a
        // server error.
        View info = loadedInfo(PatientScreens.open(PatientScreens.rowIntent("MRN9999", "Nils Ek", "", 0)));

        assertEquals(View.GONE, info.findViewById(ViewIds.progress_bar_layout).getVisibility());
        // The dialog can appear after the content turns visible, so it is waited for separately.
        StubEnvironment.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(PatientScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Server error. Please try again later."));
    }

    @Test
    public void unreachableServerHidesTheSpinnerAndShowsTheError() {
        // Stopped before the screen opens so every request fails to connect; tearDown then calls
        // stop a second time.
        StubEnvironment.stop();
        PatientDetailActivity activity = PatientScreens.openAnna();
        // The content layout still turns visible on failure, which is what lets loadedInfo return
        // here.
        View info = loadedInfo(activity);

        assertEquals(View.GONE, info.findViewById(ViewIds.progress_bar_layout).getVisibility());
        StubEnvironment.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(PatientScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Something went wrong. Please try again."));
    }
}
