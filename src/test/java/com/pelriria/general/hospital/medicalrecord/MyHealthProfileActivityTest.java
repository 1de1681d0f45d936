/*
 * Robolectric tests for the medical records screen of member 9876543210, reached from the hospital
 * hub. The screen's spinner lists the patients registered to that mobile. The prescription and
 * discharge-summary lists it opens show only the chosen patient's records. Going back starts a new
 * profile screen, so each pass picks the patient again. The other tests cover the report page URL,
 * calls made with the backend stopped, and the summaries adapter rebinding a recycled row.
 */
package com.pelriria.general.hospital.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.adapter.DischargeSummariesAdapter;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.DischargeSummeries;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** E10 medical records of the patient chosen among the mobile's patients. */
public class MyHealthProfileActivityTest extends AppScreens {

    @Test
    public void showsTheChosenPatientsPrescriptionsAndSummaries() throws Exception {
        MyHealthProfileActivity profile = profile();
        Spinner patients = profile.findViewById(R.id.spinner);
        // This mobile has exactly two patients.
        assertEquals(2, patients.getCount());
        select(patients, "Anita Verma");
        click(profile, R.id.cardOldPrescription);
        OLDPrescriptionActivity prescriptions = follow(profile, OLDPrescriptionActivity.class);
        waitUntil("her prescription", () -> shown(prescriptions, R.id.rcyOldPrescription)
                .equals("     Dr. Priya Saxena\n     Last Consultation on 20 Dec, 2024\n"));
        click(prescriptions, R.id.imgDownload);
        OldPrescriptionDetailActivity page = follow(prescriptions, OldPrescriptionDetailActivity.class);
        // The prescription page URL carries her UHID and the appointment's App_ID.
        assertEquals("https://hospital.example/Records/Prescription.aspx?UHID=UHID10002&App_ID=60114",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Back starts a fresh profile screen, so the patient is selected again on it.
        click(prescriptions, R.id.btn_back);
        MyHealthProfileActivity again = follow(prescriptions, MyHealthProfileActivity.class);
        select(again.findViewById(R.id.spinner), "Anita Verma");
        click(again, R.id.cardDischargeSummaries);
        DischargeSummariesActivity none = follow(again, DischargeSummariesActivity.class);
        // Anita has no discharge summary, so only the no-record view is expected.
        waitUntil("no summary of hers", () -> none.findViewById(R.id.norecordfound).getVisibility() == View.VISIBLE);

        MyHealthProfileActivity third = profileAgain(none);
        select(third.findViewById(R.id.spinner), "Rahul Verma");
        click(third, R.id.cardDischargeSummaries);
        DischargeSummariesActivity summaries = follow(third, DischargeSummariesActivity.class);
        waitUntil("his summary", () -> shown(summaries, R.id.rcydischargeSummaries)
                .equals("     RAHUL VERMA\n     IPD No.IPD241182\n     Discharge on 08 Sep, 2024\n"));
    }

    @Test
    public void reportCardOpensTheMembersReportPage() throws Exception {
        MyHealthProfileActivity profile = profile();
        click(profile, R.id.cardDischargeReport);
        DiagnosticReportDetail report = follow(profile, DiagnosticReportDetail.class);
        assertEquals("https://hospital.example/Reports/PatientReports.aspx?HospitalId=CH01&MobileNo=9876543210",
                shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * The backend is stopped only after the profile has loaded. Both lists are then opened against
     * a dead server, and the test passes if the failed calls are answered without throwing.
     */
    @Test
    public void oldPrescriptionsAndSummariesFailWithTheServerDown() throws Exception {
        MyHealthProfileActivity profile = profile();
        backend.stop();
        click(profile, R.id.cardOldPrescription);
        follow(profile, OLDPrescriptionActivity.class);
        waitUntil("the call to fail", MyHealthProfileActivityTest::answered);
        // The click goes to the first profile screen again; no new one is followed back to.
        click(profile, R.id.cardDischargeSummaries);
        follow(profile, DischargeSummariesActivity.class);
        waitUntil("the call to fail", MyHealthProfileActivityTest::answered);
    }

    /**
     * One holder is bound twice: first with a readable date, then with "2024-09-09", which is not
     * in the adapter's date format. The second bind must replace the old "08 Sep" text with "N/A"
     * rather than leave it showing.
     */
    @Test
    public void aRecycledSummaryWithAnUnreadableDateDropsTheOldDate() {
        DischargeSummariesAdapter rows = new DischargeSummariesAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                summary("08-Sep-2024"), summary("2024-09-09")));
        DischargeSummariesAdapter.MyViewHolder holder = rows.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 1);
        assertEquals("N/A", ((TextView) holder.itemView.findViewById(R.id.tvtDate)).getText().toString());
    }

    /**
     * The records differ only in the discharge date passed in.
     */
    private static DischargeSummeries summary(String date) {
        return new DischargeSummeries("UHID10001", "RAHUL VERMA", "IPD241182", "01-Sep-2024", "Yes", date, "https://hospital.example/s.pdf");
    }

    /**
     * Waits for the hub's calls and then for the profile's report address, so the tests start with
     * nothing still pending.
     */
    private static MyHealthProfileActivity profile() throws Exception {
        NewHomeScreenActivity home = member("Member", "9876543210");
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        waitUntil("the hub's answers", MyHealthProfileActivityTest::answered);
        click(hub, R.id.cardHealthprofile);
        MyHealthProfileActivity profile = follow(hub, MyHealthProfileActivity.class);
        waitUntil("the report address", MyHealthProfileActivityTest::answered);
        return profile;
    }

    private static MyHealthProfileActivity profileAgain(DischargeSummariesActivity summaries) {
        click(summaries, R.id.btn_back);
        return follow(summaries, MyHealthProfileActivity.class);
    }
}
