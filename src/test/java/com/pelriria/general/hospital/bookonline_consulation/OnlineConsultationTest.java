/*
 * Drives the online consultation screens: the list reached from the hospital hub, the booking
 * form, the booking detail, payment with its meeting link, the doctor's prescription and the
 * upload of cropped prescription images. Bookings are made through the app's API client. API calls
 * and ConsultationApi then move a booking to paid or held without the UI. The checkout class's
 * paid switch is turned on only around a single pay tap and reset in a finally block. Other tests
 * stop the backend, feed the list's callback a reply, bind adapter rows directly, or recreate an
 * activity from saved state.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.cropping.CropImageActivity;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.PaidConsulation;
import com.pelriria.retrofit.API_Config;
import com.payu.checkoutpro.PayUCheckoutPro;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.ConsultationApi;

/**
 * E4 book an online consultation, E5 the consultations list and detail, E6 pay for one, E7 upload
 * prescription images for one.
 */
public class OnlineConsultationTest extends AppScreens {

    @Test
    public void booksAConsultationThatWaitsForPayment() throws Exception {
        OnlineConsultationListActivity list = consultations(member("Member", "9876543210"));
        click(list, R.id.btn_book);
        BookOnlineConsultationActivity form = follow(list, BookOnlineConsultationActivity.class);
        // The states must be loaded before one can be selected.
        waitUntil("the states", OnlineConsultationTest::answered);
        fillPatient(form);
        select(form.findViewById(R.id.spinner_state), "Uttar Pradesh");
        select(form.findViewById(R.id.spinner_district), "Lucknow");
        type(form, R.id.tvtremark, "Fever since two days");
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Your Request has been successfully submitted");
        OnlineConsultationBookingDetailActivity detail = follow(form, OnlineConsultationBookingDetailActivity.class);
        // Waits until the detail has loaded the booking id the backend assigned.
        waitUntil("the booking", () -> text(detail, R.id.bookingId).equals("3001"));
        LocalDate day = consultationDay();
        assertEquals("Dr. Alok Mishra", text(detail, R.id.tvtConsulateName));
        // The consultation is placed at 9:00 AM on consultationDay. The detail writes the date
        // with the weekday.
        assertEquals(day.format(DateTimeFormatter.ofPattern("EEE, dd MMM, yyyy", Locale.ENGLISH)) + " 9:00 AM", text(detail, R.id.tvtDate));
        assertEquals("Pending", text(detail, R.id.tvtpaymentStatus));
        assertEquals("Lucknow", text(detail, R.id.tvtcity));
        assertEquals("Fever since two days", text(detail, R.id.tvtRemark));
        // An unpaid booking asks for the 300.00 fee, and its pay button stays enabled.
        assertTrue(text(detail, R.id.tvtNote).startsWith("Please pay the consultation fee of Rs. 300.00"));
        assertTrue(detail.findViewById(R.id.btn_payNow).isEnabled());

        click(detail, R.id.btn_back);
        OnlineConsultationListActivity again = follow(detail, OnlineConsultationListActivity.class);
        // The list row omits the weekday the detail shows.
        String row = "Anita Verma\nDr. Alok Mishra\n" + day.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH)) + " 9:00 AM\n";
        waitUntil("the unpaid consultation", () -> shown(again, R.id.rycPreviousConsultation).startsWith(row));
        // An unpaid consultation is listed among the previous ones with a Make payment button.
        assertTrue(shown(again, R.id.rycPreviousConsultation).endsWith("Make payment\n"));
    }

    @Test
    public void bookingFormRefusesMissingFields() throws Exception {
        OnlineConsultationListActivity list = consultations(member("Member", "9876543210"));
        click(list, R.id.btn_book);
        BookOnlineConsultationActivity form = follow(list, BookOnlineConsultationActivity.class);
        waitUntil("the states", OnlineConsultationTest::answered);
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Please Enter Patient Name.");
        type(form, R.id.tvtName, "Anita Verma");
        click(form, R.id.radioF);
        pickDate(form, R.id.txtDOB, LocalDate.of(1992, 8, 21));
        // An email without an at sign gets the valid-address message, not the empty one.
        type(form, R.id.tvtemail, "anita.mail.example");
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Please Enter Valid Email Address");
        type(form, R.id.tvtemail, "anita@mail.example");
        type(form, R.id.tvtlocality, "Gomti Nagar");
        type(form, R.id.tvtaddress, "12 Park Road");
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Please Select State.");
        // A state is chosen but no district, so the last check still refuses and no screen starts.
        select(form.findViewById(R.id.spinner_state), "Bihar");
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Please Select District.");
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void paysForAConsultationAndGetsItsMeetingLink() throws Exception {
        NewHomeScreenActivity home = member("Member", "9876543210");
        // Booked before the list opens, so the list already holds it.
        String id = book("9876543210");
        OnlineConsultationBookingDetailActivity detail = detailFromList(consultations(home), "Make payment");
        click(detail, R.id.btn_payNow);
        waitForToast("Payment not completed: no payment service is available");
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        PayUCheckoutPro.setPaidForTest(true);
        // The finally block turns the switch back off even if the tap throws, since this class has
        // no reset after each test.
        try {
            click(detail, R.id.btn_payNow);
        } finally {
            PayUCheckoutPro.setPaidForTest(false);
        }
        PaymentSuccessActivity paid = follow(detail, PaymentSuccessActivity.class);
        // Two decimals here, unlike the one-decimal amount on the health-checkup success screen.
        assertEquals("300.00/-", text(paid, R.id.tvt_netamount));
        click(paid, R.id.btnBacktohome);
        OnlineConsultationListActivity list = follow(paid, OnlineConsultationListActivity.class);
        // Once paid, the row's button reads Details instead of Make payment.
        OnlineConsultationBookingDetailActivity upcoming = detailFromList(list, "Details");
        assertEquals("Paid", text(upcoming, R.id.tvtpaymentStatus));
        // The meeting link ends with the booking id prefixed by OC.
        assertEquals("https://hospital.example/Meet/Join.aspx?MeetingId=OC" + id, text(upcoming, R.id.tvt_meetingLink));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.cardMeetingLink).getVisibility());
        // A paid consultation hides the upload and pay sections and shows the meeting card.
        assertEquals(View.GONE, upcoming.findViewById(R.id.tvtUpload).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.ll_payNow).getVisibility());
        click(upcoming, R.id.tvt_meetingLink);
        // Tapping the link starts an intent whose data is the link itself.
        assertEquals("https://hospital.example/Meet/Join.aspx?MeetingId=OC" + id, shadowOf(upcoming).getNextStartedActivity().getDataString());
    }

    @Test
    public void heldConsultationOffersTheDoctorsPrescription() throws Exception {
        NewHomeScreenActivity home = member("Member", "9876543210");
        String id = book("9876543210");
        // Marked paid through the API first; completeConsultation then reports true once the
        // consultation is held.
        API_Config.getApiClient_ByPost().PaymentMarkInSystem("CH01", id, "key", "PAY1", "TXN1", "success", "300.0").execute();
        assertTrue(ConsultationApi.completeConsultation(backend, id));
        OnlineConsultationListActivity list = consultations(home);
        // A held consultation's paid row ends with Details and Doctor Prescription buttons.
        waitUntil("the held consultation", () -> shown(list, R.id.rycpaidConsultation).endsWith("Details\nDoctor Prescription\n"));
        clickText(list, "Doctor Prescription");
        ViewImageActivity image = follow(list, ViewImageActivity.class);
        // The prescription path contains the booking id and ends in .png.
        assertTrue(image.getIntent().getStringExtra("imagePath").matches("https://.*/files/doctor-prescription-" + id + ".*\\.png"));
        OnlineConsultationBookingDetailActivity detail = detailFromList(list, "Details");
        assertEquals("Your consultation is over.", text(detail, R.id.tvtNote));
        assertEquals(View.GONE, detail.findViewById(R.id.tvtUpload).getVisibility());
    }

    @Test
    public void uploadsACroppedPrescriptionThatTheDetailLists() throws Exception {
        NewHomeScreenActivity home = member("Member", "9876543210");
        String id = book("9876543210");
        OnlineConsultationBookingDetailActivity detail = detailFromList(consultations(home), "Make payment");
        // No prescription has been uploaded yet, so the empty-state message is shown.
        waitUntil("no prescription yet", () -> detail.findViewById(R.id.norecordfound).getVisibility() == View.VISIBLE);
        click(detail, R.id.tvtUpload);
        UploadAppointmentPrescriptionActivity upload = follow(detail, UploadAppointmentPrescriptionActivity.class);

        // A blank 60 by 80 PNG in a temp file, deleted when the JVM exits.
        File png = File.createTempFile("prescription", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        CropImageActivity crop = crop(upload, png);
        click(crop, R.id.btn_crop);
        // The crop button finishes the crop screen with a result.
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(crop).getResultIntent();
        // Passes the crop result back to the upload screen as if the crop screen had returned it,
        // using the crop screen's own intent as the request.
        shadowOf(upload).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), cropped);
        waitForToast("Your prescription is uploaded.");

        click(upload, R.id.btn_back);
        OnlineConsultationBookingDetailActivity after = follow(upload, OnlineConsultationBookingDetailActivity.class);
        // The single upload is listed as "Prescription 1" with a View button.
        waitUntil("the uploaded prescription", () -> shown(after, R.id.rcy_Upload).equals("Prescription 1\nView\n"));
        clickText(after, "View");
        ViewPrescriptionActivity view = follow(after, ViewPrescriptionActivity.class);
        assertTrue(view.getIntent().getStringExtra("imagePath").matches("https://.*/files/consultation-" + id + ".*\\.png"));
    }

    @Test
    public void bookingFormWithoutItsStatesAsksForOne() throws Exception {
        OnlineConsultationListActivity list = consultations(member("Member", "9876543210"));
        // Stopped before the form opens, so loading the states fails and the state check still
        // refuses the booking.
        backend.stop();
        click(list, R.id.btn_book);
        BookOnlineConsultationActivity form = follow(list, BookOnlineConsultationActivity.class);
        waitUntil("the states to fail", OnlineConsultationTest::answered);
        fillPatient(form);
        click(form, R.id.btn_bookapointmemt);
        waitForToast("Please Select State.");
    }

    @Test
    public void aFailedReloadLeavesNoEarlierRows() throws Exception {
        NewHomeScreenActivity home = member("Member", "9876543210");
        book("9876543210");
        OnlineConsultationListActivity list = consultations(home);
        waitUntil("the unpaid consultation", () -> shown(list, R.id.rycPreviousConsultation).endsWith("Make payment\n"));
        // A Status of "0" is a failed reply, and the rows shown before it must be cleared.
        list.RetrofitCallBackListenars("{\"Status\":\"0\",\"Message\":\"Try again\"}", "appointmentData");
        waitUntil("no earlier row", () -> shown(list, R.id.rycPreviousConsultation).isEmpty());
    }

    @Test
    public void aRecycledPaidRowWithoutPrescriptionOpensNone() throws Exception {
        OnlineConsultationListActivity list = consultations(member("Member", "9876543210"));
        // PaidConsultationAdapter is an inner class, so it is created through list.new. The first
        // row has a prescription and the second has none.
        OnlineConsultationListActivity.PaidConsultationAdapter rows = list.new PaidConsultationAdapter(list, Arrays.asList(paid("https://hospital.example/files/p.png"), paid("")));
        OnlineConsultationListActivity.PaidConsultationAdapter.MyViewHolder holder = rows.onCreateViewHolder(new FrameLayout(list), 0);
        rows.onBindViewHolder(holder, 0);
        // Rebinding the reused holder with an empty path must drop the earlier one, so the tap
        // starts nothing.
        rows.onBindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.tvt_previousView).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aCameraPhotoReachesTheCropAfterTheScreenIsRecreated() {
        // Declaring a camera makes the camera option usable under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ActivityController<UploadAppointmentPrescriptionActivity> upload = Robolectric.buildActivity(UploadAppointmentPrescriptionActivity.class).setup();
        click(upload.get(), R.id.ll_uploadCamera_);
        // The camera intent's output URI is where the photo is expected.
        Uri photo = shadowOf(upload.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bundle state = new Bundle();
        // Saving and recreating the screen checks that the photo's URI survives in the saved
        // state.
        upload.saveInstanceState(state);
        UploadAppointmentPrescriptionActivity again = Robolectric.buildActivity(UploadAppointmentPrescriptionActivity.class).setup(state).get();
        // The data intent is null because the photo is only written to the output URI.
        shadowOf(again).callOnActivityResult(UploadAppointmentPrescriptionActivity.CAMERA_CAPTURE_IMAGE_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("cropped_image_path"));
    }

    private static PaidConsulation paid(String prescription) {
        // Only the prescription path varies between rows; the other constructor arguments are
        // fixed.
        return new PaidConsulation("Anita Verma", "Online Consultation", "3001", "01-01-2030 9:00 AM", "Dr. Alok Mishra",
                "02-01-2030 9:00 AM", "Confirmed", "General Medicine", "300.00", prescription);
    }

    /** Picks the file in the gallery the upload screen opens and starts the crop screen it asks for. */
    private static CropImageActivity crop(UploadAppointmentPrescriptionActivity upload, File file) {
        click(upload, R.id.ll_uploadGallery);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the gallery result, and the upload screen then asks for the
        // crop screen.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        return launch(CropImageActivity.class, crop);
    }

    /** Taps the row button with that text in the list and waits for the detail it opens. */
    private static OnlineConsultationBookingDetailActivity detailFromList(OnlineConsultationListActivity list, String button) {
        // Rows load asynchronously, so this waits until a view with that text exists.
        waitUntil("the consultation's " + button, () -> find(list.getWindow().getDecorView(), button) != null);
        clickText(list, button);
        OnlineConsultationBookingDetailActivity detail = follow(list, OnlineConsultationBookingDetailActivity.class);
        // The detail has loaded once its booking id is no longer empty.
        waitUntil("the consultation's detail", () -> !text(detail, R.id.bookingId).isEmpty());
        return detail;
    }

    /** Books a consultation with the earliest online doctor through the app's API client. */
    private static String book(String mobile) throws Exception {
        // The birth date is sent without zero padding. The id comes back under AppintmentId.
        String answer = API_Config.getApiClient_ByPost().bookconsulataionNew("CH01", "-", "-", mobile, "anita@mail.example",
                "Anita Verma", "Female", "1992-8-21", "Uttar Pradesh", "Lucknow", "Gomti Nagar", "12 Park Road", "Fever", "").execute().body();
        return new JSONObject(answer).getString("AppintmentId");
    }

    /** Opens the online consultations from the hospital hub. */
    private static OnlineConsultationListActivity consultations(NewHomeScreenActivity home) {
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        // The hub's online consultation card reuses the cardHospital id.
        click(hub, R.id.cardHospital);
        OnlineConsultationListActivity list = follow(hub, OnlineConsultationListActivity.class);
        waitUntil("the consultations", OnlineConsultationTest::answered);
        return list;
    }

    /** The first day after today that is not a Sunday. */
    private static LocalDate consultationDay() {
        // If today is Saturday, tomorrow is Sunday, so Monday is returned.
        LocalDate day = LocalDate.now().plusDays(1);
        return day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day;
    }

    /** Types the patient's details into the booking form, all but state, district and remark. */
    private static void fillPatient(BookOnlineConsultationActivity form) {
        type(form, R.id.tvtName, "Anita Verma");
        click(form, R.id.radioF);
        pickDate(form, R.id.txtDOB, LocalDate.of(1992, 8, 21));
        type(form, R.id.tvtemail, "anita@mail.example");
        type(form, R.id.tvtlocality, "Gomti Nagar");
        type(form, R.id.tvtaddress, "12 Park Road");
    }
}
