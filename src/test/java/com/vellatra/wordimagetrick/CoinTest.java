/*
 * Checks the coin screen as a player reaches it. A wheel spin credits one of the spin_value
 * amounts, then swaps the wheel for a countdown that a reopened coin screen shows too. The
 * check-out stamp keeps the afternoon hour. A watched video pays 50 coins, uses one of the day's
 * videos and hands the new total back to the quiz. The coin assertions rely on a zero starting
 * balance, since each Robolectric test gets fresh preferences.
 */
package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellatra.wordimagetrick.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CoinTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void spinAddsTheLandedValueThenTheCountdownReplacesTheWheel() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btnCoin));
        ActivityCoin coin = (ActivityCoin) follow(home);
        assertEquals(View.VISIBLE, coin.luckyWheelView.getVisibility());

        // The idle time lets the spin animation and its end callback finish, so the win is already
        // stored when the coins are read.
        click(coin.btn_start);
        idleFor(4000);
        int won = Constant.getCoins(app);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.spin_value)).contains(String.valueOf(won)));
        assertEquals("You won " + won + " coins", ((TextView) inDialog(R.id.textView1)).getText().toString());
        // One more second lets the screen replace the wheel with the countdown after the win.
        idleFor(1000);
        assertEquals(View.INVISIBLE, coin.luckyWheelView.getVisibility());
        assertEquals(View.VISIBLE, coin.btn_count_down.getVisibility());
        // The 3-hour wait counts down from the wall clock, which has moved on a second at most.
        assertTrue(coin.btn_count_down.getText().toString().matches("Check after (03:00:00|02:59:5[89]) hours"));

        // A new coin screen reads the stored stamp, so it opens straight on the countdown.
        ActivityCoin again = start(ActivityCoin.class);
        idleFor(1000);
        assertEquals(View.INVISIBLE, again.luckyWheelView.getVisibility());
        assertEquals(View.VISIBLE, again.btn_count_down.getVisibility());
    }

    @Test
    public void checkOutStampKeepsTheHalfOfTheDay() throws Exception {
        // The stamp and the clock are both read back with REMINDER_FORMAT to count the 3 hours.
        Date afternoon = new GregorianCalendar(2026, Calendar.JANUARY, 1, 15, 30, 0).getTime();
        Calendar read = Calendar.getInstance();
        read.setTime(Constant.REMINDER_FORMAT.parse(Constant.REMINDER_FORMAT.format(afternoon)));
        // A pattern that lost the half of the day would read 15:30 back as hour 3, and the wait
        // would be off by twelve hours.
        assertEquals(15, read.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void watchedVideoPaysFiftyUsesOneVideoAndTheQuizShowsTheCoins() {
        QuizActivity quiz = QuizTest.startQuiz(false);
        // Robolectric records no startActivityIfNeeded, so the coin screen gets the quiz's intent here.
        Intent forQuiz = new Intent(quiz, ActivityCoin.class).putExtra("isVideoShow", quiz.isVideoComplete);
        ActivityCoin coin = start(ActivityCoin.class, forQuiz);
        // 3 is the number of videos left today.
        assertEquals("3", coin.textView.getText().toString());

        click(coin.btn_watch);
        assertEquals(50, Constant.getCoins(app));
        assertEquals("You won 50 coins", ((TextView) inDialog(R.id.textView1)).getText().toString());
        click(inDialog(R.id.btn_ok));
        // After OK the count drops by the watched video, from 3 to 2.
        assertEquals("2", coin.textView.getText().toString());

        coin.onBackPressed();
        idleFor(1000);
        assertTrue(coin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coin).getResultCode());
        // The test hands the coin screen's result to the quiz itself; the quiz then shows the 50
        // coins and marks the video as done.
        quiz.onActivityResult(123, Activity.RESULT_OK, shadowOf(coin).getResultIntent());
        assertEquals("50", quiz.tv_coin.getText().toString());
        assertTrue(quiz.isVideoComplete);
    }
}
