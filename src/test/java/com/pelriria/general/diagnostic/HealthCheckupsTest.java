/*
 * Drives the health check-up screens end to end under Robolectric. Each test logs in a member and
 * walks from the home screen through the diagnostic hub to the bookings list, then on to packages,
 * the booking form, the booking detail, payment and history. Some tests first book through the
 * app's API client so the list already holds a booking, and the returned booking id is matched on
 * the detail screen. The checkout class's paid-for-test switch is shared static state, so it is
 * reset after every test. The private helpers chain the taps in the order the screens require.
 */
package com.pelriria.general.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.general.hospital.bookonline_consulation.ViewImageActivity;
import com.pelriria.retrofit.API_Config;
import com.payu.checkoutpro.PayUCheckoutPro;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** F3 my bookings, F4 packages and the booking form, F5 booking detail and payment, F6 checkup history. */
public class HealthCheckupsTest extends AppScreens {

    /**
     * Runs after every test, including failed ones. Without it, a test that switched payment to
     * succeed would leave it on, and a later test expecting the refusal toast would see the
     * payment go through.
     */
    @After
    public void unpaid() {
        PayUCheckoutPro.setPaidForTest(false);
    }

    @Test
    public void booksAPackageFromTheList() throws Exception {
        // Two taps deep: the bookings list must be followed before its Book button can open the
        // packages.
        BookHealthCheckupsListActivity packages = packages(myBookings(member()));
        // The expected text is the visible strings joined by newlines. The first package shows its
        // MRP of 1500.00 less a 300.00 discount as the 1200.00 price. The second package's name
        // must come right after the first package's Book button.
        waitUntil("the packages", () -> shown(packages, android.R.id.content).contains(
                "Basic Health Checkup\nMRP: \u20B9 1500.00\nDiscount: \u20B9 300.00\n\u20B9 1200.00\nBook\nDiabetes Care Package\n"));
        // The form assertion below shows that this tap lands on the first package, the basic
        // checkup.
        click(packages, R.id.btnBookNow);
        BookHealthCheckupsActivity form = follow(packages, BookHealthCheckupsActivity.class);
        assertTrue(shown(form, android.R.id.content).startsWith("Basic Health Checkup\n\u20B9 1200.00\nComplete blood count, fasting blood sugar"));
        type(form, R.id.edtName, "Ravi Verma");
        click(form, R.id.radioM);
        // A birth date exactly thirty years back, which the detail later shows as "30 Years".
        pickBirthDate(form, LocalDate.now().minusYears(30));
        type(form, R.id.edtEmail, "ravi@mail.example");
        type(form, R.id.etHouseNo, "12");
        type(form, R.id.etArea, "Gomti Nagar");
        type(form, R.id.edtaddress, "Park Road");
        // State comes before district because the district spinner is only loaded once a state is
        // chosen, as the refusal test shows.
        select(form.findViewById(R.id.spinner_state), "Uttar Pradesh");
        select(form.findViewById(R.id.spinner_district), "Lucknow");
        click(form, R.id.btn_bookCheckup);
        HealthBookingDetailsActivity detail = follow(form, HealthBookingDetailsActivity.class);
        // The booking stays Pending until it is paid. The detail shows the 1500.00 MRP but asks
        // for the discounted 1200.00. The leading \d+ matches the booking id the server assigns.
        waitForToast("Your health check-up is booked. Please pay online to confirm it.");
        waitUntil("the booking", () -> shown(detail, android.R.id.content).matches(
                "(?s)\\d+\nRavi Verma\n30 Years\nPending\nBasic Health Checkup\n1500.00\n"
                + "Please pay Rs. 1200.00 online to confirm your booking.\nPay Now\n"));
    }

    /**
     * Taps Book after each step, so every message must appear once the fields checked before it
     * are valid. Reordering the form's checks breaks this sequence.
     */
    @Test
    public void bookingFormRefusesEachMissingFieldOnce() throws Exception {
        BookHealthCheckupsListActivity packages = packages(myBookings(member()));
        waitUntil("the packages", () -> shown(packages, android.R.id.content).contains("Basic Health Checkup"));
        click(packages, R.id.btnBookNow);
        BookHealthCheckupsActivity form = follow(packages, BookHealthCheckupsActivity.class);
        // A count of one means only the placeholder row, so this waits for real states before any
        // refusal is tested.
        waitUntil("the states", () -> ((Spinner) form.findViewById(R.id.spinner_state)).getCount() > 1);
        refused(form, R.id.edtName, "Please Enter Name");
        type(form, R.id.edtName, "Ravi Verma");
        refused(form, "Please Select Gender.");
        click(form, R.id.radioM);
        refused(form, "Please Select DOB.");
        pickBirthDate(form, LocalDate.now().minusYears(30));
        // Emptying the contact field makes the mobile check fire. It comes after the birth date
        // because that is where the form checks it.
        type(form, R.id.etContact, "");
        refused(form, R.id.etContact, "Please Enter Mobile No");
        // Five digits get past the form's empty check. The booking is refused only later, with the
        // valid-mobile toast, once every other field is filled.
        type(form, R.id.etContact, "12345");
        refused(form, R.id.edtEmail, "Please Enter Email");
        // An address without a domain suffix gets a different message than an empty one.
        type(form, R.id.edtEmail, "ravi@mail");
        refused(form, R.id.edtEmail, "Enter Correct Email Address");
        type(form, R.id.edtEmail, "ravi@mail.example");
        refused(form, R.id.etHouseNo, "Please Enter House/ Building");
        type(form, R.id.etHouseNo, "12");
        refused(form, R.id.etArea, "Please Enter Area");
        type(form, R.id.etArea, "Gomti Nagar");
        refused(form, "Please Select State.");
        select(form.findViewById(R.id.spinner_state), "Uttar Pradesh");
        Spinner districts = form.findViewById(R.id.spinner_district);
        // Choosing a state reloads the districts. Waiting until the placeholder is shown selected
        // means the reload has finished and reset the selection, so the district refusal does not
        // race the load.
        waitUntil("the districts", () -> districts.getCount() > 1 && shows(districts, "Select District"));
        refused(form, "Please Select District.");
        select(form.findViewById(R.id.spinner_district), "Lucknow");
        refused(form, R.id.edtaddress, "Please Enter Address");
        type(form, R.id.edtaddress, "Park Road");
        // Every field now passes the form's own checks, yet the five-digit mobile is refused and
        // no next screen is started.
        click(form, R.id.btn_bookCheckup);
        waitForToast("Please enter a valid mobile number.");
        assertNull(shadowOf(form).getNextStartedActivity());
        // Back finishes the form instead of starting another screen.
        click(form, R.id.btn_back);
        assertTrue(form.isFinishing());
    }

    @Test
    public void myBookingsListsAPendingBookingThatOpensItsDetail() throws Exception {
        NewHomeScreenActivity home = member();
        // Booked before the list opens, so the list's first load already holds it.
        String id = book("PKG002");
        BookHealthCheckupRecordList bookings = myBookings(home);
        // The pattern accepts any booking time shown as two-digit day, short month, year and a
        // 12-hour clock.
        waitUntil("the pending booking", () -> shown(bookings, android.R.id.content).matches(
                "(?s)Asha Verma\nDiabetes Care Package\n\\d\\d \\w{3}, \\d{4} \\d+:\\d\\d [AP]M\nMake payment\nBook\n"));
        // With only a pending booking, the previous-bookings section stays hidden.
        assertEquals(View.GONE, bookings.findViewById(R.id.ll_PreviousBooking).getVisibility());
        click(bookings, R.id.tvt_status);
        HealthBookingDetailsActivity detail = follow(bookings, HealthBookingDetailsActivity.class);
        waitUntil("the booking", () -> shown(detail, android.R.id.content).startsWith(
                id + "\nAsha Verma\n30 Years\nPending\nDiabetes Care Package\n2200.00\n"));
    }

    @Test
    public void paymentIsRefusedUntilPaidThenTheBookingMovesToPrevious() throws Exception {
        NewHomeScreenActivity home = member();
        String id = book("PKG001");
        BookHealthCheckupRecordList bookings = myBookings(home);
        waitUntil("the pending booking", () -> shown(bookings, android.R.id.content).contains("Make payment"));
        click(bookings, R.id.tvt_status);
        HealthBookingDetailsActivity detail = follow(bookings, HealthBookingDetailsActivity.class);
        waitUntil("the booking", () -> shown(detail, android.R.id.content).contains("Please pay Rs. 1200.00 online"));
        click(detail, R.id.btn_payNow);
        // With the switch off, the pay tap only shows this toast and starts no screen.
        waitForToast("Payment not completed: no payment service is available");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Turned back off by unpaid() after the test.
        PayUCheckoutPro.setPaidForTest(true);
        click(detail, R.id.btn_payNow);
        PaymentSucessActivity paid = follow(detail, PaymentSucessActivity.class);
        // The net amount is rendered with one decimal, "1200.0/-", unlike the detail's "1200.00".
        assertEquals("1200.0/-", text(paid, R.id.tvt_netamount));
        click(paid, R.id.btnBacktohome);
        // "Back to home" from the success screen leads back to the bookings list, not to the home
        // screen.
        BookHealthCheckupRecordList after = follow(paid, BookHealthCheckupRecordList.class);
        // After payment the row moves to previous bookings and its button reads Details instead of
        // Make payment.
        waitUntil("the previous booking", () -> shown(after, android.R.id.content).matches(
                "(?s)Asha Verma\nBasic Health Checkup\n[^\n]+\nDetails\nBook\n"));
        assertEquals(View.GONE, after.findViewById(R.id.ll_Pending).getVisibility());
        // The report path's extension decides the viewer: a PDF opens through an intent typed
        // application/pdf, and a PNG opens ViewImageActivity.
        assertEquals("application/pdf", openReport(after, "report.pdf").getType());
        assertEquals(ViewImageActivity.class.getName(), openReport(after, "report.png").getComponent().getClassName());
        click(after, R.id.tvt_status);
        HealthBookingDetailsActivity confirmed = follow(after, HealthBookingDetailsActivity.class);
        // Because the comparison is equals, the confirmed detail shows nothing more, so no pay
        // button remains.
        waitUntil("the paid booking", () -> shown(confirmed, android.R.id.content).equals(
                id + "\nAsha Verma\n30 Years\nConfirmed\nBasic Health Checkup\n1500.00\n"
                + "Payment of Rs. 1200.00 received. Our team will call you to fix the time of sample collection.\n"));
    }

    @Test
    public void historyListsTheBookedPackages() throws Exception {
        NewHomeScreenActivity home = member();
        book("PKG001");
        book("PKG003");
        BookHealthCheckupsListActivity packages = packages(myBookings(home));
        click(packages, R.id.btn_checkuplist);
        DiagnosticHistoryListActivity history = follow(packages, DiagnosticHistoryListActivity.class);
        // The payment test shows PKG001 is the basic checkup. History therefore lists the later
        // booking first.
        waitUntil("the booked packages", () -> shown(history, android.R.id.content).equals(
                "Cardiac Risk Package\n\u20B9 2800.00\nBasic Health Checkup\n\u20B9 1200.00\n"));
    }

    /** Gives the first previous booking that report, taps its report button; returns the screen started. */
    private static Intent openReport(BookHealthCheckupRecordList bookings, String report) {
        // The holder at position 0 must already be laid out. It is fetched before the model
        // changes and then rebound, so its click handler sees the new path rather than the one
        // bound at load.
        RecyclerView.ViewHolder row = ((RecyclerView) bookings.findViewById(R.id.rv_previousBooking)).findViewHolderForAdapterPosition(0);
        // The activity's record list and adapter fields are reached directly from the test, which
        // shares their package.
        bookings.yourRecordList.get(0).setReport_path("https://mobile-api.example/files/" + report);
        bookings.yourBookingAdapter.onBindViewHolder((BookHealthCheckupRecordList.YourBookingAdapter.MyViewHolder) row, 0);
        row.itemView.findViewById(R.id.tvt_previousView).performClick();
        return shadowOf(bookings).getNextStartedActivity();
    }

    /**
     * Home, then the checkup card to the diagnostic hub, then the book-checkup card to the
     * bookings list.
     */
    private static BookHealthCheckupRecordList myBookings(NewHomeScreenActivity home) {
        click(home, R.id.cardCheckup);
        DiagnosticHomeActivity hub = follow(home, DiagnosticHomeActivity.class);
        click(hub, R.id.cardBookhealthcheckup);
        return follow(hub, BookHealthCheckupRecordList.class);
    }

    private static BookHealthCheckupsListActivity packages(BookHealthCheckupRecordList bookings) {
        // The list's Book button opens the packages.
        click(bookings, R.id.btn_book);
        return follow(bookings, BookHealthCheckupsListActivity.class);
    }

    /** Books a package for the logged-in member through the app's API client; returns the booking id. */
    private static String book(String packageCode) throws Exception {
        // The date is sent as year-month-day without zero padding, so month 3 and day 7 are sent
        // as "-3-7".
        LocalDate dob = LocalDate.now().minusYears(30);
        String answer = API_Config.getApiClient_ByPost().bookCheckupNew("CH01", "9000000001", packageCode, "Asha Verma", "Female",
                dob.getYear() + "-" + dob.getMonthValue() + "-" + dob.getDayOfMonth(), "9000000001", "asha@mail.example",
                "Park Road", "12", "Gomti Nagar", "Lucknow", "Uttar Pradesh", "").execute().body();
        // The booking id comes back under the key AppintmentId, spelled as the server sends it.
        return new JSONObject(answer).getString("AppintmentId");
    }

    private static void pickBirthDate(Activity form, LocalDate date) {
        click(form, R.id.txtDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the LocalDate month is lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen date appears in the field only after the dialog's listener runs, so this
        // waits for it to be non-empty.
        waitUntil("the birth date", () -> !text(form, R.id.txtDOB).isEmpty());
    }

    private static boolean shows(Spinner spinner, String item) {
        // getSelectedView is null until the spinner has laid out its selection. Checking for null
        // first avoids a crash while waiting.
        return spinner.getSelectedView() != null && item.equals(((TextView) spinner.getSelectedView()).getText().toString());
    }

    private static void refused(Activity form, int fieldId, String error) {
        click(form, R.id.btn_bookCheckup);
        // String.valueOf turns a missing error into "null", so the assertion fails cleanly instead
        // of throwing.
        assertEquals(error, String.valueOf(((EditText) form.findViewById(fieldId)).getError()));
    }

    /**
     * Used for checks that show a toast instead of setting an error on a text field, such as
     * gender, birth date and the spinners.
     */
    private static void refused(Activity form, String toast) {
        click(form, R.id.btn_bookCheckup);
        waitForToast(toast);
    }
}
