/*
 * Drives the profile screen of a logged-in member through showing, editing and uploading a photo,
 * each test starting from profileScreen(), which opens the screen from the home menu and waits for
 * the district list to settle. Edits are checked twice: on the screen right after the update
 * toast, and in Preferences after logIn signs in again, so the stored values are the ones read
 * back by a fresh sign-in rather than those the form still holds. choose() stands in for a tap in
 * a spinner, so that a state change reaches the spinner's listener and reloads the districts.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.cropping.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** A9: the profile screen, its edit and its photo. */
public class ProfileActivityTest extends AppScreens {

    @Test
    public void showsTheStoredProfileWithItsStateAndDistrict() throws Exception {
        ProfileActivity profile = profileScreen();
        assertEquals("Asha Verma", text(profile, R.id.name_top));
        assertEquals("Asha Verma", text(profile, R.id.user_name));
        assertEquals("9000000001", text(profile, R.id.user_mobile));
        assertEquals("9000000001@mail.example", text(profile, R.id.user_email));
        assertEquals("Uttar Pradesh", ((Spinner) profile.findViewById(R.id.spinner_state)).getSelectedItem());
        Spinner district = profile.findViewById(R.id.spinner_district);
        assertEquals("Lucknow", district.getSelectedItem());
        // Index 2 is checked as well as the selection, so the adapter holds the state's whole
        // district list and not just the saved district.
        assertEquals("Kanpur Nagar", district.getAdapter().getItem(2));
    }

    /** Date of birth and gender are required; the title-cased name, date, gender, state and district reach the server. */
    @Test
    public void editsTheProfileAndTheServerKeepsIt() throws Exception {
        ProfileActivity profile = profileScreen();
        // Editing has to be switched on first; the typing and clicks below act on the editable
        // form.
        click(profile, R.id.user_edit);
        type(profile, R.id.user_name, "asha sharma");
        click(profile, R.id.btnUpdateProfile);
        // With neither date nor gender set, only the date is reported, so the date is checked
        // before the gender.
        waitForToast("Please enter Date of birth.");
        click(profile, R.id.txt_dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so updateDate(1990, 2, 5) is 5 March 1990, shown
        // below in day-month-year order as "05-03-1990".
        date.updateDate(1990, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is filled from the dialog's callback, so the test waits for it instead of
        // reading it at once.
        waitUntil("the picked date", () -> "05-03-1990".equals(text(profile, R.id.txt_dob)));
        click(profile, R.id.btnUpdateProfile);
        waitForToast("Please select Gender.");
        click(profile, R.id.radioFemale);
        // A new state reloads the district list; the wait below makes sure index 1 is already a
        // Bihar district, otherwise "Gaya" would be looked for in the old list.
        choose(profile, R.id.spinner_state, "Bihar");
        Spinner district = profile.findViewById(R.id.spinner_district);
        waitUntil("the districts of Bihar", () -> "Patna".equals(district.getAdapter().getItem(1)));
        choose(profile, R.id.spinner_district, "Gaya");
        click(profile, R.id.btnUpdateProfile);
        waitForToast("Profile updated successfully.");
        // The header shows the name title-cased, while the stored value read back below is
        // expected exactly as typed.
        assertEquals("Asha Sharma", text(profile, R.id.name_top));

        // Signing in again refreshes Preferences, so the values read back are what the update
        // saved.
        logIn("9000000001", "secret1");
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("asha sharma", pref.get("Name"));
        assertEquals("05-03-1990", pref.get("DOB"));
        assertEquals("Female", pref.get("Gender"));
        assertEquals("Bihar", pref.get("State"));
        assertEquals("Gaya", pref.get("District"));
    }

    /** A picture picked in the gallery is shown and uploaded; the next sign-in hands out its address. */
    @Test
    public void uploadsAPickedPhoto() throws Exception {
        ProfileActivity profile = profileScreen();
        click(profile, R.id.user_edit);
        click(profile, R.id.img_profileCamera);
        // The camera icon is expected to start the image picker activity, not the gallery
        // directly.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // Launching the picker with the same intent gives it whatever extras the profile screen
        // sent.
        ImagePickerActivity picker = launch(ImagePickerActivity.class, pick);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 40 by 30 PNG is written to the cache directory so that the picker has a decodable
        // file behind the URI.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back as the answer to the profile's own request,
        // completing the chain profile, picker, gallery, picker, profile.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertNotNull(((ImageView) profile.findViewById(R.id.card_nouserProfile)).getDrawable());
        // The latest dialog at this point is the one shown while sending, and its closing marks
        // the end of the upload.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !sending.isShowing());

        logIn("9000000001", "secret1");
        String image = new Preferences(RuntimeEnvironment.getApplication()).get("ProfileImage");
        // The address doubles as the failure message, so a failed check shows what was stored.
        assertTrue(image, image.startsWith("https://mobile-api.example/files/profile-"));
    }

    /** A member of Uttar Pradesh / Lucknow, logged in, on the profile screen with its lists loaded. */
    private static ProfileActivity profileScreen() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.toolbar_menu);
        click(home, R.id.rl_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);
        Spinner district = profile.findViewById(R.id.spinner_district);
        // The adapter is null until the lists load, so it is checked first; waiting for "Lucknow"
        // as well keeps a test from starting on a half-filled spinner.
        waitUntil("the district list", () -> district.getAdapter() != null && "Lucknow".equals(district.getSelectedItem()));
        return profile;
    }

    /** Picks an item in a spinner as a tap in its list does, and lets the selection be reported. */
    private static void choose(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        // The loop does not stop at a match, so with duplicate entries the last one wins; with no
        // match the selection stays and the assertion below fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        // A spinner reports its selection through a posted message, so the main looper is idled
        // for 100 ms to run the listener before going on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(item, spinner.getSelectedItem());
    }
}
