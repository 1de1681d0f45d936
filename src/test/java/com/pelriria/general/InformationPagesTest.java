/*
 * Drives the home hub's information entries. The FAQ list expands an answer on one tap and
 * collapses it on the next. The terms and about-us screens show text that arrives from the
 * backend. The privacy policy leaves the app as a browser view intent. Each page that fetches
 * content shows a connection dialog when no network is active. The server-backed checks poll with
 * waitUntil because their content arrives asynchronously, after the screen has been followed from
 * the hub that member() returns.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class InformationPagesTest extends AppScreens {

    @Test
    public void faqRowsOpenAndCloseTheirAnswers() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_faq);
        FaqActivity faq = follow(home, FaqActivity.class);
        ListView list = faq.findViewById(R.id.listFaq);
        // The rows come from the server after the screen opens, so the test polls until all four
        // questions are present rather than asserting at once.
        waitUntil("the questions", () -> list.getChildCount() == 4);
        assertTrue(shownTexts(list).startsWith("How do I order medicines?\nCan I order with a prescription?\n"));
        // Index 1 is the second question. Its first tap expands the answer and the second
        // collapses it again.
        View row = list.getChildAt(1);
        row.findViewById(R.id.faq_row).performClick();
        assertTrue(shownTexts(row).contains("Yes. Upload a photo of your prescription"));
        row.findViewById(R.id.faq_row).performClick();
        // Exact equality, rather than contains, proves that the answer text no longer appears
        // among the row's shown texts after collapsing.
        assertEquals("Can I order with a prescription?\n", shownTexts(row));
    }

    @Test
    public void termsAndAboutUsShowTheServersTexts() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_termsCondition);
        TermsConditionActivity terms = follow(home, TermsConditionActivity.class);
        waitUntil("the terms", () -> text(terms, R.id.desc_chandan).startsWith("These terms apply to the use of this app"));
        // The hub is clicked again directly; under Robolectric the started terms screen does not
        // cover the hub's views.
        click(home, R.id.rl_aboutUs);
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        waitUntil("the about-us text", () -> text(about, R.id.txt_aboutUs).startsWith("We are a multi speciality hospital"));
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_privacyPolicy);
        // The privacy entry opens no app screen: the hub starts an ACTION_VIEW intent whose data
        // is the policy page.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hospital.example/hospital/Home/privacy-policy", browser.getDataString());
    }

    @Test
    public void pagesOpenedOfflineAskToCheckTheConnection() {
        // A null active network makes every page launched in the loop below see no connection,
        // because the setting stays in place for the whole test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> page : List.of(FaqActivity.class, TermsConditionActivity.class, AboutUsActivity.class)) {
            launch(page);
            // The latest dialog is the one raised by the page just launched. Its standard message
            // view holds the text, and the page's simple name is the assertion message, so a
            // failure names the screen.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(page.getSimpleName(), "Please check your Internet Connection!", message.getText().toString());
        }
    }
}
