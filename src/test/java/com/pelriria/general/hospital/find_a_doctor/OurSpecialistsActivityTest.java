/*
 * Robolectric tests for the find-a-doctor screens. Each test starts with specialists(), which
 * signs a member in, walks from the home screen through the hospital hub to the specialists list,
 * and waits for the full list to load. search() then filters that list down to a known number of
 * rows. Each test follows the activities its clicks start, one after another, and checks their
 * texts, the Spinner's visibility, time slots or the loaded profile URL against the backend's
 * fixed data.
 */
package com.pelriria.general.hospital.find_a_doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.general.hospital.bookappointment.BookAppointmentActivity;
import com.pelriria.general.hospital.bookappointment.SelectTimeSlotActivity;
import com.pelriria.general.hospital.bookonline_consulation.BookOnlineConsultationActivity;
import com.pelriria.general.hospital.bookonline_consulation.OnlineConsultationBookingDetailActivity;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** E8 find a doctor: the specialists, their search, profile page and booking buttons. */
public class OurSpecialistsActivityTest extends AppScreens {

    /**
     * The form opened for a chosen doctor hides its department spinner; on a device a hidden
     * spinner is never laid out and so reports no selection, while Robolectric's reports each
     * setSelection at once unless it is told to select as the platform does.
     */
    @Test
    public void searchesADoctorAndBooksAnOpdWithHim() throws Exception {
        // Set before any screen is built, so the property is in place when the hidden spinner is
        // given its selection. The finally block clears it even when the test fails, so later
        // tests in the same JVM keep Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            searchAndBookAnOpd();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private void searchAndBookAnOpd() throws Exception {
        OurSpecialistsActivity specialists = specialists();
        // The department word "cardio" matches exactly two cardiologists. The search for "anil"
        // below then leaves one row, so the Book OPD click can only land on his row.
        search(specialists, "cardio", 2);
        // The expected text is every shown text of both rows, in order, so any change to a row's
        // labels or to the row order fails this check.
        waitUntil("the cardiologists", () -> shown(specialists, R.id.rcy_ourspecialists).equals(
                "Dr. Anil Mehrotra\nMBBS, MD (Medicine), DM (Cardiology)\n"
                + "Senior Consultant\nCardiology\nView profile\nBook Consultation\nBook OPD\n"
                + "Dr. Shalini Gupta\nMBBS, MD (Medicine), DM (Cardiology)\nConsultant\nCardiology\nView profile\nBook Consultation\nBook OPD\n"));
        search(specialists, "anil", 1);
        click(specialists, R.id.btn_bookbookopd);
        BookAppointmentActivity book = follow(specialists, BookAppointmentActivity.class);
        // The form's doctor and department labels are read only after its server calls have been
        // answered.
        waitUntil("the form's answers", OurSpecialistsActivityTest::answered);
        assertEquals("Dr. Anil Mehrotra", text(book, R.id.tvtdocName));
        assertEquals("Cardiology", text(book, R.id.tvtdeptName));
        // The doctor comes from the chosen row, so the doctor spinner stays hidden.
        assertEquals(View.GONE, book.findViewById(R.id.spdoctor).getVisibility());
        type(book, R.id.tvtName, "Suresh Kumar");
        click(book, R.id.radioM);
        pickDate(book, R.id.txtDOB, LocalDate.of(1975, 1, 30));
        // The visit is two days ahead, moved on one day when that falls on a Sunday. For example,
        // from a Friday, plus two gives Sunday, which becomes Monday. The picked date is therefore
        // never a Sunday.
        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(book, R.id.tvtselectdate, day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day);
        click(book, R.id.btnContinue);
        SelectTimeSlotActivity slots = follow(book, SelectTimeSlotActivity.class);
        // Only the first three slots are checked: 10:00 am, then 20-minute steps.
        waitUntil("his slots", () -> shownTexts(slots.findViewById(R.id.rycsetTimeslot)).startsWith("10:00 am\n10:20 am\n10:40 am\n"));
    }

    @Test
    public void booksAConsultationWithTheChosenDoctor() throws Exception {
        OurSpecialistsActivity specialists = specialists();
        search(specialists, "shalini", 1);
        click(specialists, R.id.btn_bookcon);
        // Dr. Shalini's Book Consultation starts no activity, while Dr. Anil's below does. The
        // test therefore shows that the button's effect depends on the chosen doctor.
        assertNull(shadowOf(specialists).getNextStartedActivity());
        search(specialists, "anil", 1);
        click(specialists, R.id.btn_bookcon);
        BookOnlineConsultationActivity form = follow(specialists, BookOnlineConsultationActivity.class);
        assertEquals("Dr. Anil Mehrotra", text(form, R.id.tvtDoctorName));
        waitUntil("the states", OurSpecialistsActivityTest::answered);
        type(form, R.id.tvtName, "Suresh Kumar");
        click(form, R.id.radioM);
        pickDate(form, R.id.txtDOB, LocalDate.of(1975, 1, 30));
        type(form, R.id.tvtemail, "suresh@mail.example");
        type(form, R.id.tvtlocality, "Civil Lines");
        type(form, R.id.tvtaddress, "4 Station Road");
        select(form.findViewById(R.id.spinner_state), "Uttar Pradesh");
        select(form.findViewById(R.id.spinner_district), "Kanpur Nagar");
        click(form, R.id.btn_bookapointmemt);
        OnlineConsultationBookingDetailActivity detail = follow(form, OnlineConsultationBookingDetailActivity.class);
        waitUntil("the booking", () -> text(detail, R.id.tvtConsulateName).equals("Dr. Anil Mehrotra"));
        // The booking detail shows the doctor's name and a date ending in the 10:00 AM time the
        // booking was given.
        assertTrue(text(detail, R.id.tvtDate).endsWith(" 10:00 AM"));
    }

    @Test
    public void rowOpensTheDoctorsProfilePage() throws Exception {
        OurSpecialistsActivity specialists = specialists();
        // Clicking the row itself, not one of its buttons, opens the profile page. That page loads
        // the doctor's profile URL by id.
        search(specialists, "alok", 1);
        ((RecyclerView) specialists.findViewById(R.id.rcy_ourspecialists)).getChildAt(0).performClick();
        OurSpecialistViewProfile profile = follow(specialists, OurSpecialistViewProfile.class);
        assertEquals("Dr. Alok Mishra", text(profile, R.id.departmentName));
        WebView page = profile.findViewById(R.id.webView);
        assertEquals("https://hospital.example/Doctors/Profile.aspx?DoctorId=109", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Signs in the member with mobile 9123456780. It returns only once Dr. Anil heads the list, so
     * callers always start from the full, loaded list.
     */
    private static OurSpecialistsActivity specialists() throws Exception {
        NewHomeScreenActivity home = member("Member", "9123456780");
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        click(hub, R.id.cardOurSpecialists);
        OurSpecialistsActivity specialists = follow(hub, OurSpecialistsActivity.class);
        waitUntil("the specialists", () -> shown(specialists, R.id.rcy_ourspecialists).startsWith("Dr. Anil Mehrotra\n"));
        return specialists;
    }

    /** Opens the search bar, types the words and waits for the rows that match them. */
    private static void search(OurSpecialistsActivity specialists, String words, int rows) {
        click(specialists, R.id.btn_search);
        type(specialists, R.id.searchView, words);
        RecyclerView list = specialists.findViewById(R.id.rcy_ourspecialists);
        // Both the adapter's count and the laid-out child count must reach the expected number.
        // The adapter can change before the RecyclerView lays out its rows, and the clicks that
        // follow look up those rows.
        waitUntil(rows + " rows for " + words, () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }
}
