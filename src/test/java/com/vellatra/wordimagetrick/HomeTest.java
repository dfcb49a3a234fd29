/*
 * Drives the home screen. It checks the totals on a fresh install, the exit dialog on back, Play
 * opening the puzzle saved in Constant, the rate and feedback dialogs that check their input
 * before starting the store or mail intent, and the privacy link. Screens the home would open are
 * read from Robolectric's record of started activities rather than launched.
 */
package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsOnHomeScreen() {
        MainActivity home = start(MainActivity.class);
        String levels = ((TextView) home.findViewById(R.id.totalLevel)).getText().toString();
        String solved = ((TextView) home.findViewById(R.id.textSolvedQuestion)).getText().toString();
        String videos = ((TextView) home.findViewById(R.id.btn_coin)).getText().toString();
        // With nothing solved, home shows 0 of 3 levels, 0 of 8 words and 3 videos left; the
        // println only echoes these values to the test log.
        System.out.println("Home screen: " + levels + " | " + solved + " | videos today: " + videos);
        assertEquals("Levels 0/3", levels);
        assertEquals("Solved 0/8", solved);
        assertEquals("3", videos);
        // DatabaseAccess holds one progress row per level, matching the 3 in the total.
        assertEquals(3, new DatabaseAccess(home).getProgressLevels().size());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        MainActivity home = start(MainActivity.class);
        // The first back is answered No, so the dialog closes and home stays; the second is
        // answered Yes and home finishes.
        home.onBackPressed();
        click(inDialog(R.id.btn_no));
        assertFalse(dialog().isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        click(inDialog(R.id.btn_yes));
        assertTrue(home.isFinishing());
    }

    @Test
    public void playOpensTheSavedPuzzle() {
        // Level 2 starts at word id 4, the id its row stores in LevelTest, so id 5 is its second
        // word, 'house'.
        Constant.setCurrentLevelId(app, 5);
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btnPlay));
        QuizActivity quiz = (QuizActivity) follow(home);
        assertEquals("house", quiz.answerString);
        assertEquals("Level 2", quiz.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void rateOpensStoreFromThreeStarsAndWarnsAtZero() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_rate));
        // Zero stars only raises the rating_error toast and keeps the dialog open; three stars
        // opens the app's store page and closes the dialog.
        click(inDialog(R.id.btn_submit));
        assertEquals(app.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        ((RatingBar) inDialog(R.id.rating_bar)).setRating(3);
        click(inDialog(R.id.btn_submit));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vellatra.wordimagetrick", store.getDataString());
        assertFalse(dialog().isShowing());

        click(home.findViewById(R.id.btn_rate));
        // getNextStartedActivity removes what it returns, so null here means tv_no started
        // nothing.
        click(inDialog(R.id.tv_no));
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void feedbackNeedsTextAndSendsAMail() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_feedback));
        // Empty feedback is refused with a toast and starts no intent.
        click(inDialog(R.id.btn_submit));
        assertEquals(app.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) inDialog(R.id.edt_feedback)).setText("Great game");
        click(inDialog(R.id.btn_submit));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.feedback_mail), mail.getDataString());
        // The mail body carries device details such as the model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model"));

        // With no mail app on the device, sending leaves the app running.
        shadowOf(app).checkActivities(true);
        // checkActivities makes Robolectric throw for an intent no installed activity handles, so
        // this send fails as it would on a device without a mail app; the dialog still closes and
        // nothing is recorded.
        click(home.findViewById(R.id.btn_feedback));
        ((EditText) inDialog(R.id.edt_feedback)).setText("Great game");
        click(inDialog(R.id.btn_submit));
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_privacy_policy));
        // The browser intent carries the PRIVACY_POLICY_LINK string as its data.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.getString(R.string.PRIVACY_POLICY_LINK), browser.getDataString());
    }
}
