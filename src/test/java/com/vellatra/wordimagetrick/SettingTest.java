/*
 * Robolectric tests of the settings screen, built on the start, click, follow and idle helpers
 * inherited from AppTest. The first test picks the third colour and turns on night mode. It then
 * checks that the recreated settings screen and the home screen launched on back both use the blue
 * primary colour and a dark theme. The second test counts MediaPlayer creations to show that a
 * click makes a sound until the sound switch is turned off.
 */
package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

public class SettingTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves colorPrimary from the activity's own theme, so it shows whichever colour theme that
     * instance applied.
     */
    private static int colorPrimary(Activity activity) {
        return Constant.getThemeColor(activity, R.attr.colorPrimary);
    }

    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        // A boolean theme attribute resolves to non-zero data when true, so zero here means a dark
        // theme.
        return value.data != 0;
    }

    /** The settings screen recreates itself on each change; this follows the newest one. */
    private ActivitySetting current;

    @Test
    public void colourAndNightModeApplyToSettingsAndTheNextHomeScreen() {
        // Each colour pick or switch toggle recreates the settings activity, leaving `setting`
        // pointing at the old one. Recording every newly created ActivitySetting lets the test
        // keep reading the live screen.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof ActivitySetting) current = (ActivitySetting) activity;
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_setting));
        ActivitySetting setting = (ActivitySetting) follow(home);
        assertTrue(isLightTheme(setting));

        RecyclerView colours = setting.findViewById(R.id.recyclerView);
        assertEquals(Constant.getThemeList().size(), colours.getAdapter().getItemCount());
        // Row 2 is the blue entry, which is why blueColorPrimary and a stored position of 2 are
        // expected.
        click(QuizTest.row(colours, 2));
        int blue = ContextCompat.getColor(app, R.color.blueColorPrimary);
        // Reads `current`, not `setting`, because the click has already recreated the screen.
        assertEquals(blue, colorPrimary(current));
        ((SwitchCompat) current.findViewById(R.id.switch_night_mode)).setChecked(true);
        // Runs queued work so the stored values are read after the switch has taken effect.
        idle();
        assertEquals(2, Constant.getThemePosition(app));
        assertTrue(Constant.getNightMode(app));

        ActivitySetting shown = current;
        assertEquals(blue, colorPrimary(shown));
        assertFalse(isLightTheme(shown));
        RecyclerView shownColours = shown.findViewById(R.id.recyclerView);
        // Only the selected row shows its check mark.
        assertEquals(View.VISIBLE, QuizTest.row(shownColours, 2).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.GONE, QuizTest.row(shownColours, 0).findViewById(R.id.img_check).getVisibility());

        shown.onBackPressed();
        // Back starts a fresh MainActivity rather than only finishing. Launching that intent
        // proves the new home screen picks up the stored colour and night mode.
        Intent back = shadowOf(shown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity nextHome = start(MainActivity.class, back);
        assertEquals(blue, colorPrimary(nextHome));
        assertFalse(isLightTheme(nextHome));
    }

    @Test
    public void soundOffSilencesTheClick() {
        AtomicInteger players = new AtomicInteger();
        // Each click sound creates one player, so this count tells how many sounds were played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        ActivitySetting setting = start(ActivitySetting.class);
        click(setting.findViewById(R.id.img_back));
        assertEquals(1, players.get());

        ((SwitchCompat) setting.findViewById(R.id.switch_sound)).setChecked(false);
        assertFalse(Constant.getSound(app));
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_rate));
        // Still 1 after the rate click, so no player was created once sound was off.
        assertEquals(1, players.get());
    }
}
