/*
 * Drives the OPD appointment screens: logging in with a given mobile, the hospital hub, the
 * appointment list, the booking form, the time-slot screen, its confirm dialog and the success
 * screen. The mobile chosen decides which appointments the shared backend returns. Some tests stop
 * that backend to reach failure paths, feed the list's callback a hand-made reply, or bind adapter
 * rows directly. The helpers keep the order the screens need: the form's data loads before
 * filling, department before doctor, and Continue opens the slots.
 */
package com.pelriria.general.hospital.bookappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.adapter.UpcomingOPDAdapter;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.UpcomingOPD;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Locale;

/** E2 book an OPD appointment, E3 see it among the upcoming and previous appointments. */
public class BookAppointmentActivityTest extends AppScreens {

    @Test
    public void booksAFreeSlotAndListsItAsUpcoming() throws Exception {
        AppointmentListActivity list = appointments("9876543210");
        // This mobile already has a past visit, and list rows show the patient's name upper-cased.
        waitUntil("the past visits", () -> shown(list, R.id.rycOPDPreviousbooking).startsWith("Dr. Anil Mehrotra\nRAHUL VERMA\n14 Jan, 2025, 10:40 AM\n"));
        click(list, R.id.btn_book);
        BookAppointmentActivity book = follow(list, BookAppointmentActivity.class);
        // A Sunday would be refused, so the date comes from weekdayAhead.
        LocalDate day = weekdayAhead();
        fillForm(book, "Rahul Verma", "Cardiology", "Dr. Anil Mehrotra", day);
        SelectTimeSlotActivity slots = slots(book);
        // 10:20 am is the second slot; slots() has already waited for it to be listed.
        clickText(slots, "10:20 am");
        click(slots, R.id.btnSelecttime);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog uses shortDate's format, with a space before the comma and an
        // upper-case AM.
        assertTrue(shownTexts(confirm.getWindow().getDecorView()).contains("Dr. Anil Mehrotra\n" + shortDate(day) + ", 10:20 AM"));
        confirm.findViewById(R.id.btnyes).performClick();
        OPDSucessActivity done = follow(slots, OPDSucessActivity.class);
        // The success screen leads with the appointment number the backend assigns.
        assertTrue(shown(done, android.R.id.content).startsWith("70001\nDr. Anil Mehrotra\n" + shortDate(day) + ", 10:20 AM\n"));

        click(done, R.id.btnBacktohome);
        AppointmentListActivity after = follow(done, AppointmentListActivity.class);
        // The list row formats the date without the space before the comma, unlike the dialog and
        // the success screen.
        String row = "Dr. Anil Mehrotra\nRAHUL VERMA\n" + day.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH)) + ", 10:20 AM\n";
        // equals: the new booking must be the only upcoming row.
        waitUntil("the booked appointment", () -> shown(after, R.id.rycOPDbooking).equals(row));
    }

    @Test
    public void aBookedSlotIsNoLongerOffered() throws Exception {
        BookAppointmentActivity book = bookingForm("9123456780");
        fillForm(book, "Suresh Kumar", "Cardiology", "Dr. Anil Mehrotra", weekdayAhead());
        SelectTimeSlotActivity first = slots(book);
        // Both slot screens open before either books, so the second still offers 10:20. The server
        // must refuse it at confirm time.
        SelectTimeSlotActivity second = slots(book);
        // Select with no slot tapped only shows a toast.
        click(first, R.id.btnSelecttime);
        waitForToast("Please select any time slot. ");
        clickText(first, "10:20 am");
        confirm(first);
        follow(first, OPDSucessActivity.class);

        clickText(second, "10:20 am");
        confirm(second);
        waitForToast("This time slot is already booked. Please select another slot.");
        // A slot screen opened after the booking marks 10:20 unavailable as soon as it is tapped.
        SelectTimeSlotActivity again = slots(book);
        clickText(again, "10:20 am");
        waitForToast("Time is not available");
    }

    @Test
    public void formRefusesMissingFieldsAndSundays() throws Exception {
        BookAppointmentActivity book = bookingForm("9123456780");
        // Departments must be loaded before one can be selected.
        waitUntil("the form's answers", BookAppointmentActivityTest::answered);
        click(book, R.id.btnContinue);
        waitForToast("Please Enter Patient Name.");
        type(book, R.id.tvtName, "Suresh Kumar");
        click(book, R.id.radioM);
        click(book, R.id.btnContinue);
        waitForToast("Please Select DOB.");
        pickDate(book, R.id.txtDOB, LocalDate.of(1975, 1, 30));
        click(book, R.id.btnContinue);
        waitForToast("Please Select  Department Name.");
        select(book.findViewById(R.id.spDepartment), "Neurology");
        Spinner doctors = book.findViewById(R.id.spdoctor);
        // Neurology has no doctors, so only the placeholder entry remains and the doctor check
        // fires.
        assertEquals(1, doctors.getCount());
        click(book, R.id.btnContinue);
        waitForToast("Please Select Doctor.");
        // Switching department reloads the same doctor spinner held in doctors.
        select(book.findViewById(R.id.spDepartment), "General Medicine");
        select(doctors, "Dr. Alok Mishra");
        click(book, R.id.btnContinue);
        waitForToast("Please Select Booking Date.");
        // Adding one day before nextOrSame picks the first Sunday strictly after today; on a
        // Sunday that is the following Sunday.
        pickDate(book, R.id.tvtselectdate, LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)));
        waitForToast("This Day is not available for appointment please select other day.");
        // The refused date is cleared, so Continue again asks for a date.
        assertEquals("", text(book, R.id.tvtselectdate));
        click(book, R.id.btnContinue);
        waitForToast("Please Select Booking Date.");
    }

    @Test
    public void aMobileWithoutAppointmentsSeesNoRecord() throws Exception {
        // This mobile has no OPD appointments, so both empty-state messages must become visible.
        AppointmentListActivity list = appointments("9000000001");
        waitUntil("no record", () -> list.findViewById(R.id.norecordfound_upcoming).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.norecordfound_previous).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backFromASuccessWithoutADoctorIdOpensTheAppointments() {
        // Launched with only the "from" extra and no doctor id. Back must then open the
        // appointment list.
        OPDSucessActivity done = launch(OPDSucessActivity.class, new Intent().putExtra("from", "list"));
        done.onBackPressed();
        assertEquals(AppointmentListActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerGoneDownFailsTheBookingAndTheList() throws Exception {
        BookAppointmentActivity book = bookingForm("9123456780");
        fillForm(book, "Suresh Kumar", "Cardiology", "Dr. Anil Mehrotra", weekdayAhead());
        SelectTimeSlotActivity slots = slots(book);
        // Stopped after the slots have loaded, so only the confirm call and the list reload fail.
        backend.stop();
        clickText(slots, "10:20 am");
        confirm(slots);
        waitUntil("the booking to fail", BookAppointmentActivityTest::answered);
        // A failed booking starts no success screen.
        assertNull(shadowOf(slots).getNextStartedActivity());
        launch(AppointmentListActivity.class);
        waitUntil("the list to fail", BookAppointmentActivityTest::answered);
    }

    @Test
    public void anAppointmentWithoutADateIsListedAsPrevious() throws Exception {
        AppointmentListActivity list = appointments("9000000001");
        // Waits for the list's own reply first, so it cannot overwrite the hand-made rows that
        // follow.
        waitUntil("the member's own answer", BookAppointmentActivityTest::answered);
        String day = weekdayAhead().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
        // JSONObject.quote wraps the reply as a JSON string literal. A row with an empty AppDate
        // must go to previous, and a future dd-MMM-yyyy date to upcoming.
        list.RetrofitCallBackListenars(JSONObject.quote("{\"status\":\"Success\",\"data\":[{\"DoctorName\":\"Dr. Alok Mishra\",\"AppDate\":\"\"},"
                + "{\"DoctorName\":\"Dr. Anil Mehrotra\",\"AppDate\":\"" + day + "\"}]}"), "Hospital/previousAndupcoming_Opds");
        waitUntil("both rows", () -> shown(list, R.id.rycOPDbooking).startsWith("Dr. Anil Mehrotra\n")
                && shown(list, R.id.rycOPDPreviousbooking).startsWith("Dr. Alok Mishra\n"));
    }

    @Test
    public void aRecycledRowWithAnUnreadableDateDropsTheOldDate() {
        // The first date parses and the second uses another layout.
        UpcomingOPDAdapter rows = new UpcomingOPDAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                opd("14-Jan-2030"), opd("2030-01-15")));
        UpcomingOPDAdapter.MyViewHolder holder = rows.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.onBindViewHolder(holder, 0);
        // Binding the reused holder with an unreadable date must replace the earlier date with
        // "N/A", not keep it.
        rows.onBindViewHolder(holder, 1);
        assertEquals("N/A", ((TextView) holder.itemView.findViewById(R.id.tvtDate)).getText().toString());
    }

    private static UpcomingOPD opd(String date) {
        // Only the date varies between rows; every other constructor argument is fixed.
        return new UpcomingOPD("Appointment", "UHID1", "Suresh Kumar", "101", "Dr. Anil Mehrotra", "1", date, "10:20 AM", "R1", "500", "OPD", "0");
    }

    /** Logs in a member with that mobile and opens the OPD appointments from the hospital hub. */
    private static AppointmentListActivity appointments(String mobile) throws Exception {
        NewHomeScreenActivity home = member("Member", mobile);
        // The hospital card opens the hub, and its OPD card opens the appointment list.
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        click(hub, R.id.cardOPDprofile);
        return follow(hub, AppointmentListActivity.class);
    }

    private static BookAppointmentActivity bookingForm(String mobile) throws Exception {
        AppointmentListActivity list = appointments(mobile);
        click(list, R.id.btn_book);
        return follow(list, BookAppointmentActivity.class);
    }

    private static void fillForm(BookAppointmentActivity book, String name, String department, String doctor, LocalDate day) {
        // Waits for the form's loading calls. The doctor is selected after the department because
        // the doctor list depends on it.
        waitUntil("the form's answers", BookAppointmentActivityTest::answered);
        type(book, R.id.tvtName, name);
        click(book, R.id.radioM);
        // The birth date is fixed because these tests never check the age.
        pickDate(book, R.id.txtDOB, LocalDate.of(1990, 5, 14));
        select(book.findViewById(R.id.spDepartment), department);
        select(book.findViewById(R.id.spdoctor), doctor);
        pickDate(book, R.id.tvtselectdate, day);
    }

    private static SelectTimeSlotActivity slots(BookAppointmentActivity book) {
        // Continue runs the form's checks and starts a new slot screen on each call, so one form
        // can open several.
        click(book, R.id.btnContinue);
        SelectTimeSlotActivity slots = follow(book, SelectTimeSlotActivity.class);
        // Waits until the first two slots are listed, which confirms that the doctor's slots have
        // loaded.
        waitUntil("the doctor's slots", () -> shown(slots, R.id.rycsetTimeslot).startsWith("10:00 am\n10:20 am\n"));
        return slots;
    }

    private static void confirm(SelectTimeSlotActivity slots) {
        click(slots, R.id.btnSelecttime);
        // The yes button is taken from the latest dialog, the one the select tap just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
    }

    /** A day three or four days ahead that is not a Sunday. */
    private static LocalDate weekdayAhead() {
        // If today is Thursday, three days ahead is Sunday, so Monday, four days ahead, is
        // returned.
        LocalDate day = LocalDate.now().plusDays(3);
        return day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day;
    }

    private static String shortDate(LocalDate day) {
        // The space before the comma matches the confirm dialog and the success screen, not the
        // list rows.
        return day.format(DateTimeFormatter.ofPattern("dd MMM , yyyy", Locale.ENGLISH));
    }
}
