/*
 * Covers prescription uploads. The pharmacy upload screen refuses a submit without an image.
 * Submitting a PNG picked through a faked gallery result opens the prescription orders list, dated
 * today. Both lists open a zoom popup on tapping an image. An old prescription can be selected and
 * submitted again. A new member sees empty lists. The helpers build the PNG, feed it through the
 * pick intent and open My Prescriptions from the hospital upload screen.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.adapter.MyPrescriptionAdapter;
import com.pelriria.general.hospital.bookonline_consulation.UploadAppointmentPrescriptionActivity;
import com.pelriria.model.MyPrescriptionModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C4 upload a prescription, C5 my prescriptions, C6 orders with prescription. */
public class PrescriptionsTest extends AppScreens {
    /**
     * RECEIVED is the toast that every successful submit must raise.
     */
    private static final String RECEIVED = "Your prescription has been received. Our pharmacist will call you to confirm the order.";

    @Test
    public void uploadsAPrescriptionFromThePharmacyHome() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.cardPharmacy);
        HomeScreenActivity pharmacy = follow(home, HomeScreenActivity.class);
        click(pharmacy, R.id.ll_uploadPrescription);
        UploadPrescriptionActivity upload = follow(pharmacy, UploadPrescriptionActivity.class);
        // Submitting before an image is picked is refused with a toast and opens nothing.
        click(upload, R.id.btn_submit);
        waitForToast("Please select a prescription image first.");
        OrderWIthPrescriptionActivity orders = upload(upload);
        // The order row shows its upload date, so the test looks for today's date formatted as the
        // screen shows it.
        waitUntil("the prescription order", () -> shown(orders).contains(today()));
        waitUntil("its image", () -> ((ImageView) orders.findViewById(R.id.img_presc)).getDrawable() != null);
        click(orders, R.id.img_presc);
        // Tapping the image opens a zoom popup, which the close icon inside it dismisses.
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        zoom.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void ordersAgainWithOneOfMyPrescriptions() throws Exception {
        member();
        // The upload screen is launched on its own here. My Prescriptions is then opened through
        // the hospital upload screen.
        upload(launch(UploadPrescriptionActivity.class));
        MyPrescriptionActivity mine = myPrescriptions();
        assertEquals("Old Prescriptions", text(mine, R.id.TvtName));
        // The Select button text follows the date in the row's shown texts.
        waitUntil("my prescription", () -> shown(mine).contains(today() + "\nSelect"));

        ImageView row = mine.findViewById(R.id.prescriptionImg);
        row.performClick();
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        // assertSame proves the popup shows the very drawable of the tapped row.
        assertSame(row.getDrawable(), ((ImageView) zoom.getContentView().findViewById(R.id.displayImage)).getDrawable());
        zoom.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(zoom.isShowing());

        // Selecting an old prescription opens the upload screen, where a submit goes through
        // without picking a new image. That gives a second prescription order next to the first.
        click(mine, R.id.btn_SelectPres);
        UploadPrescriptionActivity again = follow(mine, UploadPrescriptionActivity.class);
        click(again, R.id.btn_submit);
        OrderWIthPrescriptionActivity orders = follow(again, OrderWIthPrescriptionActivity.class);
        waitUntil("two prescription orders", () -> ((ViewGroup) orders.findViewById(R.id.rv_orderWithPresc)).getChildCount() == 2);
    }

    @Test
    public void newMemberHasNoPrescriptions() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_orderPrescription);
        OrderWIthPrescriptionActivity orders = follow(home, OrderWIthPrescriptionActivity.class);
        // For a new member the list screen shows both a toast and its no-record view.
        waitForToast("No order with prescription found.");
        assertTrue(visible(orders, R.id.txt_norecord));
        MyPrescriptionActivity mine = myPrescriptions();
        waitUntil("no prescription", () -> visible(mine, R.id.txt_norecord));
    }

    @Test
    public void recycledRowDropsTheImageOfAnotherPrescription() throws Exception {
        File png = prescriptionImage();
        ArrayList<MyPrescriptionModel> list = new ArrayList<>();
        // The first prescription has a real image file and the second an empty image path, so
        // rebinding shows whether the first image leaks into the reused row.
        for (String image : new String[] {png.getPath(), ""}) {
            MyPrescriptionModel prescription = new MyPrescriptionModel();
            prescription.setPresImage(image);
            list.add(prescription);
        }
        MyPrescriptionAdapter adapter = new MyPrescriptionAdapter(launch(Activity.class), list);
        View row = adapter.getView(0, null, null);
        ImageView image = row.findViewById(R.id.prescriptionImg);
        // Right after binding, a placeholder stands in while the file loads.
        assertNotNull("the placeholder while its image loads", image.getDrawable());
        adapter.getView(1, row, null);
        // Idling the main looper lets any pending load for the first image finish. The drawable
        // being null afterwards shows that it did not land on the row now bound to the second
        // prescription.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(image.getDrawable());
    }

    /** My prescriptions as the hospital upload screen opens them. */
    private static MyPrescriptionActivity myPrescriptions() {
        // My Prescriptions is reached through the hospital upload screen's entry, since that is
        // the path these tests follow to it.
        UploadAppointmentPrescriptionActivity hospital = launch(UploadAppointmentPrescriptionActivity.class);
        click(hospital, R.id.ll_uploadMyPresc);
        return follow(hospital, MyPrescriptionActivity.class);
    }

    /** Picks a PNG in the gallery for the upload screen, submits it and returns the screen it opens. */
    private static OrderWIthPrescriptionActivity upload(UploadPrescriptionActivity upload) throws Exception {
        File png = prescriptionImage();
        click(upload, R.id.btn_gallery);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult answers the pick intent as a gallery would, returning the PNG's file URI
        // with RESULT_OK.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertNotNull(((ImageView) upload.findViewById(R.id.img_prescription)).getDrawable());
        click(upload, R.id.btn_submit);
        waitForToast(RECEIVED);
        return follow(upload, OrderWIthPrescriptionActivity.class);
    }

    /** A small PNG file standing for a photographed prescription. */
    private static File prescriptionImage() throws Exception {
        // The temp file is removed when the JVM exits. ImageIO writes a 60 by 80 RGB image to it
        // as PNG.
        File png = File.createTempFile("prescription", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    private static String today() {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the default locale, so
        // the string matches the app's dd MMM yyyy dates.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
    }
}
