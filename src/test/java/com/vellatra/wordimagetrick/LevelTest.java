/*
 * Covers the level list. Reached from home, it shows 3 levels with 8 words in all, and each row
 * has its progress and four pictures. A tapped row stores the level's starting word id and opens
 * its puzzle, also after the interstitial has been used. Back returns home.
 */
package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatra.wordimagetrick.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LevelTest extends AppTest {

    @Test
    public void levelButtonListsLevelsWithProgressPicturesAndTotals() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.btn_level));
        LevelActivity levels = (LevelActivity) follow(home);

        assertEquals(3, levels.recyclerView.getAdapter().getItemCount());
        assertEquals("3", levels.tv_total_set.getText().toString());
        assertEquals("8", levels.tv_total_question.getText().toString());
        // The second row is level 2 with 0 of its 3 words solved; each of its four picture views
        // must hold a drawable.
        android.view.View second = QuizTest.row(levels.recyclerView, 1);
        assertEquals("Level 2", ((TextView) second.findViewById(R.id.textLevelNo)).getText().toString());
        assertEquals("0/3", ((TextView) second.findViewById(R.id.textProgress)).getText().toString());
        for (int id : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4}) {
            assertNotNull(((ImageView) second.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void tappingALevelOpensItsPuzzleAfterTheInterstitial() {
        // Home starts first so the progress rows exist before the list reads them.
        start(MainActivity.class);
        LevelActivity levels = start(LevelActivity.class);
        // The interstitial must be loaded for the first tap to go through it.
        assertNotNull(levels.mInterstitialAd);
        click(QuizTest.row(levels.recyclerView, 1));

        Intent quiz = shadowOf(levels).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // backIntent true tells the quiz that leaving it returns to the level list.
        assertTrue(quiz.getBooleanExtra("backIntent", false));
        // Row 1 stores id 4, the first word of level 2, which opens as 'tree'; row 0 later stores
        // id 1.
        assertEquals(4, Constant.getCurrentLevelId(RuntimeEnvironment.getApplication()));
        assertEquals("tree", QuizTest.openQuiz(quiz).answerString);

        // The shown interstitial can't show again: a second tap still opens the puzzle.
        click(QuizTest.row(levels.recyclerView, 0));
        assertEquals(QuizActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Constant.getCurrentLevelId(RuntimeEnvironment.getApplication()));

        levels.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }
}
