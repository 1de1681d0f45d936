/*
 * Sends feedback from the feedback screen, whose name and mobile come from the logged-in member,
 * and checks what the server kept by reading its private record list. Refusals come from two
 * places. Empty fields are checked on the screen in a fixed order: name, mobile, feedback, rating.
 * A rating outside range is refused by the server, which leaves the typed text in place.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

public class FeedbackActivityTest extends AppScreens {

    @Test
    public void sentFeedbackIsStoredByTheServer() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_feedback);
        FeedbackActivity feedback = follow(home, FeedbackActivity.class);
        assertEquals("Asha Verma", text(feedback, R.id.tvtName));
        assertEquals("9000000001", text(feedback, R.id.tvtMobile));
        type(feedback, R.id.edtFeedback, "Quick delivery");
        ((RatingBar) feedback.findViewById(R.id.simpleRatingBar)).setRating(4);
        click(feedback, R.id.btnSubmit);
        waitForToast("Thanks for your feedback");
        assertEquals("", text(feedback, R.id.edtFeedback));
        Map<String, String> stored = storedFeedback().get(0);
        // The rating is stored as the float's text, so 4 stars reads "4.0".
        assertEquals("9000000001 Quick delivery 4.0",
                stored.get("mobile") + " " + stored.get("feedback") + " " + stored.get("rating"));
    }

    @Test
    public void feedbackRefusedByTheServerIsKept() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_feedback);
        FeedbackActivity feedback = follow(home, FeedbackActivity.class);
        type(feedback, R.id.edtFeedback, "Quick delivery");
        // Written to the field the screen submits, without going through the rating bar.
        feedback.ratingNumber = 6f; // a rating the server refuses
        click(feedback, R.id.btnSubmit);
        waitForToast("Please rate us from 1 to 5.");
        // A refused submission keeps the typed feedback, whereas an accepted one clears it.
        assertEquals("Quick delivery", text(feedback, R.id.edtFeedback));
    }

    @Test
    public void eachEmptyFieldIsRefused() throws Exception {
        // Name and mobile are written straight into preferences, and each write is followed by a
        // fresh launch that starts with the values just saved.
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        click(launch(FeedbackActivity.class), R.id.btnSubmit);
        waitForToast("Please Enter Your Name.");
        pref.set("Name", "Asha Verma");
        pref.commit();
        click(launch(FeedbackActivity.class), R.id.btnSubmit);
        waitForToast("Please Enter Your Mobile No.");
        pref.set("Mobile", "9000000001");
        pref.commit();
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        click(feedback, R.id.btnSubmit);
        waitForToast("Please Enter Your Feedback.");
        type(feedback, R.id.edtFeedback, "Quick delivery");
        click(feedback, R.id.btnSubmit);
        waitForToast("Please Rate.");
        // None of the refused submissions reached the server's store.
        assertEquals(0, storedFeedback().size());
    }

    /** The server's feedback records (its state has no public view). */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> storedFeedback() throws Exception {
        // Reads BackendServer's private "store" field and then its "feedback" list by reflection;
        // renaming either field makes this throw NoSuchFieldException.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object state = store.get(backend);
        Field feedback = state.getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        return (List<Map<String, String>>) feedback.get(state);
    }
}
