/*
 * Robolectric test of the departments list: it waits for all eight departments from the backend,
 * then filters them through the search bar. Closing the bar must hide it and restore the full
 * list. A second search leaves one row, whose click opens the department's page with its detail
 * URL.
 */
package com.pelriria.general.hospital.our_department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;

import org.junit.Test;

/** E9 the departments: list, search and a department's page. */
public class OurDepartmentActivityTest extends AppScreens {

    @Test
    public void searchesADepartmentAndOpensItsPage() throws Exception {
        NewHomeScreenActivity home = member("Member", "9123456780");
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        click(hub, R.id.cardDepartment);
        OurDepartmentActivity departments = follow(hub, OurDepartmentActivity.class);
        RecyclerView rows = departments.findViewById(R.id.rcy_ourdepartment);
        // The adapter can still be unset while the list loads, so it is null-checked before its
        // count is read.
        waitUntil("the departments", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        assertTrue(shownTexts(rows).startsWith("Cardiology\nOrthopaedics\nPaediatrics\n"));

        click(departments, R.id.btn_search);
        assertEquals(View.VISIBLE, departments.findViewById(R.id.ll_search).getVisibility());
        type(departments, R.id.searchView, "PAED");
        // The match is on part of the name and ignores case, so "PAED" keeps both Orthopaedics and
        // Paediatrics.
        waitUntil("the matches", () -> shownTexts(rows).equals("Orthopaedics\nPaediatrics\n"));
        click(departments, R.id.img_close);
        assertEquals(View.GONE, departments.findViewById(R.id.ll_search).getVisibility());
        // After the close, the full list is expected back only once the server call has been
        // answered.
        waitUntil("all departments again", () -> answered() && shownTexts(rows).startsWith("Cardiology\nOrthopaedics\nPaediatrics\n"));
        click(departments, R.id.btn_search);
        type(departments, R.id.searchView, "ortho");
        waitUntil("the match", () -> shownTexts(rows).equals("Orthopaedics\n"));

        // With one row left, child 0 is Orthopaedics. Its department page URL carries DeptId WD22.
        rows.getChildAt(0).performClick();
        OurDepartmentDetailActivity page = follow(departments, OurDepartmentDetailActivity.class);
        assertEquals("Orthopaedics", text(page, R.id.departmentName));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://hospital.example/Departments/Detail.aspx?DeptId=WD22", shadowOf(web).getLastLoadedUrl());
    }
}
