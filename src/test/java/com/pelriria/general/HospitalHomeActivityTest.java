/*
 * Checks the hospital hub reached from the member home. The ambulance dialog dials a fixed number,
 * each card opens its own screen, and the appointments screen lists the patients registered to the
 * member's mobile. The hub helper logs in a member with the given mobile and waits for the hub's
 * server answers before any card is pressed.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.hospital.bookappointment.AppointmentListActivity;
import com.pelriria.general.hospital.bookonline_consulation.OnlineConsultationListActivity;
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistsActivity;
import com.pelriria.general.hospital.medicalrecord.MyHealthProfileActivity;
import com.pelriria.general.hospital.otherservices.OtherServicesHospitalActivity;
import com.pelriria.general.hospital.our_department.OurDepartmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** E1 the hospital hub: ambulance number, the mobile's patients, the cards. */
public class HospitalHomeActivityTest extends AppScreens {

    @Test
    public void callsTheAmbulanceOpensTheCardsAndOffersTheMobilesPatients() throws Exception {
        HospitalHomeActivity hub = hub("9876543210");
        click(hub, R.id.cardAmbulance);
        // The Call button in the ambulance dialog starts a dial intent rather than placing the
        // call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05224000108", dial.getDataString());
        // Each card is checked against the screen its own click started, because opens takes one
        // started intent off the queue per click.
        opens(hub, R.id.cardHospital, OnlineConsultationListActivity.class);
        opens(hub, R.id.cardOurSpecialists, OurSpecialistsActivity.class);
        opens(hub, R.id.cardDepartment, OurDepartmentActivity.class);
        opens(hub, R.id.cardHealthprofile, MyHealthProfileActivity.class);
        opens(hub, R.id.cardOtherServices, OtherServicesHospitalActivity.class);

        click(hub, R.id.cardOPDprofile);
        AppointmentListActivity appointments = follow(hub, AppointmentListActivity.class);
        Spinner patients = appointments.findViewById(R.id.spinner);
        // Three entries for this mobile: the two patients at positions 1 and 2, plus another entry
        // at position 0.
        assertEquals(3, patients.getCount());
        assertEquals("Rahul Verma", patients.getItemAtPosition(1).toString());
        assertEquals("Anita Verma", patients.getItemAtPosition(2).toString());
    }

    private static void opens(HospitalHomeActivity hub, int card, Class<?> screen) {
        click(hub, card);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // next click's screen.
        assertEquals(screen.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in a member with that mobile, opens the hub from the home screen and waits for its answers. */
    private static HospitalHomeActivity hub(String mobile) throws Exception {
        // member is given the name and mobile of the account it logs in.
        NewHomeScreenActivity home = member("Member", mobile);
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        waitUntil("the hub's answers", HospitalHomeActivityTest::answered);
        return hub;
    }
}
