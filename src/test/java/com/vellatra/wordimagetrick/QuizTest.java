/*
 * Plays the puzzle screen through taps on its keys and answer slots. The static helpers open the
 * quiz after home, type letters by tapping the first free matching key, read the slot texts, and
 * solve a puzzle by typing its answer, waiting out the success dialog and pressing OK; CoinTest
 * and LevelTest reuse several of them. The tests cover right and wrong answers, slot taps and
 * clear, clue pictures and credits, the coin hints and their video option, sharing, leaving from
 * either entry point, and the home totals after two levels. A test that needs coins stores them
 * before the quiz opens; otherwise the balance is zero.
 */
package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.model.OptionModel;
import com.vellatra.wordimagetrick.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

public class QuizTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the saved puzzle after home has seeded the progress rows, as the app does. */
    static QuizActivity startQuiz(boolean fromLevelList) {
        start(MainActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        // True means the quiz was opened from the level list, so leaving it goes back there; false
        // leads home.
        intent.putExtra("backIntent", fromLevelList);
        return openQuiz(intent);
    }

    static QuizActivity openQuiz(Intent intent) {
        QuizActivity quiz = start(QuizActivity.class, intent);
        // The clue grid gets its adapter once the picture area has been measured.
        idleFor(100);
        return quiz;
    }

    /** Taps the first free key that shows each letter. */
    static void type(QuizActivity quiz, String letters) {
        for (char c : letters.toCharArray()) {
            // Selected and disabled keys are skipped, so a repeated letter types from its second
            // key; a letter with no free key types nothing.
            for (int i = 0; i < quiz.answerLetters.size(); i++) {
                OptionModel key = quiz.answerLetters.get(i);
                if (key.s.equals(String.valueOf(c)) && !key.isSelected && !key.isDisable) {
                    click(row(quiz.recyclerView, i).findViewById(R.id.cardView));
                    break;
                }
            }
        }
    }

    /** Letters of the keys that are not part of the answer, in key order. */
    static String padding(QuizActivity quiz, int count) {
        StringBuilder letters = new StringBuilder();
        for (OptionModel key : quiz.answerLetters) {
            // contains on the answer drops every key whose letter occurs in it, duplicates
            // included; count caps how many letters are returned.
            if (!quiz.answerString.contains(key.s) && letters.length() < count) {
                letters.append(key.s);
            }
        }
        return letters.toString();
    }

    static View row(RecyclerView list, int position) {
        // Only rows already laid out have a view holder, which is why the helpers idle before
        // reading rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> slots(QuizActivity quiz) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < quiz.question_rec.getAdapter().getItemCount(); i++) {
            // An empty slot shows __.
            texts.add(((TextView) row(quiz.question_rec, i).findViewById(R.id.textView)).getText().toString());
        }
        return texts;
    }

    /** Solves the open puzzle and presses OK; returns the screen it opens. */
    static Intent solve(QuizActivity quiz) {
        type(quiz, quiz.answerString);
        // The two seconds let the Excellent dialog give way to the next-level dialog, whose OK
        // pays and opens the next screen.
        idleFor(2000);
        click(inDialog(R.id.btn_ok));
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void rightAnswerShowsExcellentThenOkPaysAndOpensNextPuzzle() {
        QuizActivity quiz = startQuiz(false);
        assertEquals("Level 1", quiz.getSupportActionBar().getTitle().toString());
        // Sun has 3 letters, yet the keyboard offers 14 keys; the rest are padding.
        assertEquals(14, quiz.recyclerView.getAdapter().getItemCount());
        assertEquals(List.of("__", "__", "__"), slots(quiz));

        type(quiz, "sun");
        assertEquals(app.getString(R.string.excellent), ((TextView) inDialog(R.id.dialog_text)).getText().toString());
        idleFor(2000);
        assertEquals(app.getString(R.string.next_level), ((TextView) inDialog(R.id.textView1)).getText().toString());
        click(inDialog(R.id.btn_ok));

        // OK pays 30 coins, moves the current id from 1 to 2 and stores one solved entry; the next
        // puzzle, 'moon', has 4 slots.
        assertEquals(30, Constant.getCoins(app));
        assertEquals(2, Constant.getCurrentLevelId(app));
        assertEquals(1, Constant.getAllData(app).size());
        QuizActivity next = (QuizActivity) follow(quiz);
        assertEquals("moon", next.answerString);
        assertEquals(4, next.question_rec.getAdapter().getItemCount());
    }

    @Test
    public void homeButtonOfNextDialogOpensLevelListWithoutCoins() {
        QuizActivity quiz = startQuiz(false);
        type(quiz, "sun");
        idleFor(2000);
        // Home on the next-level dialog skips the 30-coin reward and opens the level list.
        click(inDialog(R.id.btn_home));
        assertEquals(0, Constant.getCoins(app));
        assertEquals(LevelActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAnswerTurnsSlotsRedVibratesAndLocksInputForOneSecond() {
        QuizActivity quiz = startQuiz(false);
        // Three letters outside 'sun' fill every slot, which counts as a wrong answer.
        type(quiz, padding(quiz, 3));

        assertEquals(Color.RED, ((CardView) row(quiz.question_rec, 0).findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor());
        assertTrue(shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNotNull(findText(quiz.getWindow().getDecorView(), app.getString(R.string.wrong)));
        // During the lock the keys are disabled and no dialog opens; tapping a slot leaves the
        // wrong letters in place.
        assertTrue(quiz.optionAdapter.isDisabledView());
        assertFalse(dialog().isShowing());
        List<String> wrong = slots(quiz);
        click(row(quiz.question_rec, 0).findViewById(R.id.textView));
        assertEquals(wrong, slots(quiz));

        // After one second input reopens and the red slot colour is gone.
        idleFor(1000);
        assertFalse(quiz.optionAdapter.isDisabledView());
        assertFalse(((CardView) row(quiz.question_rec, 0).findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor() == Color.RED);
    }

    @Test
    public void tappingAFilledSlotGivesItsLetterBackAndClearEmptiesAll() {
        QuizActivity quiz = startQuiz(false);
        type(quiz, "su");
        assertEquals(List.of("s", "u", "__"), slots(quiz));

        // Tapping slot 0 returns 's' to its key, leaving only 'u' selected; the next letter fills
        // the first empty slot, so 'n' lands in slot 0.
        click(row(quiz.question_rec, 0).findViewById(R.id.textView));
        assertEquals(List.of("__", "u", "__"), slots(quiz));
        assertEquals(1, selectedKeys(quiz));

        type(quiz, "n");
        assertEquals(List.of("n", "u", "__"), slots(quiz));
        // Clear empties all slots and frees every key.
        click(quiz.findViewById(R.id.btn_clear));
        assertEquals(List.of("__", "__", "__"), slots(quiz));
        assertEquals(0, selectedKeys(quiz));
    }

    @Test
    public void clueImageTapShowsItAloneWithCreditAndCopyOpensCredits() {
        QuizActivity quiz = startQuiz(false);
        assertEquals(4, quiz.quesRecyclerView.getAdapter().getItemCount());

        // Tapping the second clue shows it alone with a credit taken from its picture path;
        // tapping the enlarged view returns to the grid.
        click(row(quiz.quesRecyclerView, 1).findViewById(R.id.imageView));
        assertEquals(View.VISIBLE, quiz.singleLayout.getVisibility());
        assertEquals(View.GONE, quiz.quesRecyclerView.getVisibility());
        assertEquals("(C)shapes/sun2.png", quiz.textLink.getText().toString());
        click(quiz.singleLayout);
        assertEquals(View.VISIBLE, quiz.quesRecyclerView.getVisibility());
        assertEquals(View.GONE, quiz.singleLayout.getVisibility());

        // The copy button opens a credit list with one row per clue picture; the first row shows
        // the folder as author and the file name as source.
        click(row(quiz.quesRecyclerView, 0).findViewById(R.id.btnCopy));
        RecyclerView credits = inDialog(R.id.recyclerView);
        assertEquals(4, credits.getAdapter().getItemCount());
        View first = row(credits, 0);
        assertEquals("Image 1:", ((TextView) first.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Author: shapes", ((TextView) first.findViewById(R.id.textAuthor)).getText().toString());
        assertEquals("Source: sun1", ((TextView) first.findViewById(R.id.textSource)).getText().toString());
    }

    @Test
    public void hintWithTooFewCoinsShowsErrorAndUseCoinDoesNothing() {
        // 49 is one coin short of the 50-coin hint, so use coin shows coins_error, leaves the
        // dialog open and takes nothing.
        Constant.setCoins(app, 49);
        QuizActivity quiz = startQuiz(false);
        click(quiz.findViewById(R.id.btn_hint));
        assertEquals(app.getString(R.string.coins_error), ((TextView) inDialog(R.id.text_coin)).getText().toString());
        click(inDialog(R.id.btn_use_coin));
        assertTrue(dialog().isShowing());
        assertEquals(49, Constant.getCoins(app));
        assertEquals(List.of("__", "__", "__"), slots(quiz));
    }

    @Test
    public void revealAnswerCostsFiftyAndShowsTheWordForFiveSeconds() {
        Constant.setCoins(app, 60);
        QuizActivity quiz = startQuiz(false);
        // 60 coins cover the hint: 60 - 50 leaves 10, which the coin view shows at once.
        click(quiz.findViewById(R.id.btn_hint));
        assertEquals("50 coins", ((TextView) inDialog(R.id.text_coin)).getText().toString());
        click(inDialog(R.id.btn_use_coin));

        assertEquals(10, Constant.getCoins(app));
        assertEquals("10", quiz.tv_coin.getText().toString());
        assertEquals(List.of("s", "u", "n"), slots(quiz));
        // The hint button is dimmed to half alpha while the answer shows; after five seconds the
        // slots empty again and the keys are enabled.
        assertEquals(0.5f, quiz.btn_hint.getAlpha(), 0f);
        idleFor(5000);
        assertEquals(List.of("__", "__", "__"), slots(quiz));
        assertFalse(quiz.optionAdapter.isDisabledView());
    }

    @Test
    public void removeLettersCostsTwentyFiveAndDisablesThreePaddingKeys() {
        // 25 coins pay exactly for removing letters, leaving 0.
        Constant.setCoins(app, 25);
        QuizActivity quiz = startQuiz(false);
        click(quiz.findViewById(R.id.btn_remove_letter));
        click(inDialog(R.id.btn_use_coin));

        assertEquals(0, Constant.getCoins(app));
        int disabled = 0;
        for (OptionModel key : quiz.answerLetters) {
            // Each disabled key must be padding, and exactly three are disabled.
            if (key.isDisable) {
                disabled++;
                assertFalse(quiz.answerString.contains(key.s));
            }
        }
        assertEquals(3, disabled);
    }

    @Test
    public void revealLetterCostsTwentyFiveAndFillsTheNextTappedSlot() {
        // The armed slots shake and restart their shake when it ends. Robolectric's own animation
        // runner restarts it within the same frame, without end; as on a device, run it in the
        // draw pass, which this host does not perform.
        ShadowView.setUseRealViewAnimations(true);
        Constant.setCoins(app, 30);
        QuizActivity quiz = startQuiz(false);
        click(quiz.findViewById(R.id.btn_revel_letter));
        click(inDialog(R.id.btn_use_coin));
        // 30 - 25 leaves 5; the keys stay disabled until a slot is chosen.
        assertEquals(5, Constant.getCoins(app));
        assertTrue(quiz.optionAdapter.isDisabledView());

        Canvas frame = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        // Drawing the slot list once starts the shake animation, since the host performs no draw
        // pass of its own.
        quiz.question_rec.draw(frame);
        // The tapped third slot receives its answer letter 'n', and the keys come back.
        click(row(quiz.question_rec, 2).findViewById(R.id.textView));
        assertEquals(List.of("__", "__", "n"), slots(quiz));
        assertFalse(quiz.optionAdapter.isDisabledView());
        // Once the letter is revealed, the slots stop shaking.
        for (int i = 0; i < 3; i++) {
            // Three one-second steps, each followed by a draw, let the shake run out.
            idleFor(1000);
            quiz.question_rec.draw(frame);
        }
        View cell = row(quiz.question_rec, 2);
        assertTrue(cell.getAnimation() == null || cell.getAnimation().hasEnded());
        // Typing the other two letters then completes the word.
        type(quiz, "su");
        assertEquals(app.getString(R.string.excellent), ((TextView) inDialog(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void revealingALetterPlacedInAnotherSlotMovesItsKeyThere() {
        ShadowView.setUseRealViewAnimations(true);
        Constant.setCoins(app, 25);
        QuizActivity quiz = startQuiz(false);
        type(quiz, "n");
        // 'n' sits in slot 0 before the reveal.
        assertEquals(List.of("n", "__", "__"), slots(quiz));
        click(quiz.findViewById(R.id.btn_revel_letter));
        click(inDialog(R.id.btn_use_coin));

        // Revealing slot 2 moves the key that held 'n' there instead of using a second key, so one
        // key stays selected and typing 'n' again finds no free key.
        click(row(quiz.question_rec, 2).findViewById(R.id.textView));
        assertEquals(List.of("__", "__", "n"), slots(quiz));
        assertEquals(1, selectedKeys(quiz));
        type(quiz, "n");
        assertEquals(List.of("__", "__", "n"), slots(quiz));
    }

    @Test
    public void videoOptionAppliesTheHintWithoutTakingCoins() {
        QuizActivity quiz = startQuiz(false);
        // With no coins, the video option still reveals the answer and closes the dialog, leaving
        // the balance at 0.
        click(quiz.findViewById(R.id.btn_hint));
        click(inDialog(R.id.btn_show_video));

        assertEquals(List.of("s", "u", "n"), slots(quiz));
        assertEquals(0, Constant.getCoins(app));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void shareOnApi33AndUpOnlyPlaysTheClick() {
        QuizActivity quiz = startQuiz(false);
        // At this SDK level share asks for no permission and starts nothing; only the click sound
        // plays.
        click(quiz.findViewById(R.id.btn_share));
        assertNull(shadowOf(quiz).getLastRequestedPermission());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void savedPuzzlePictureIsSharedThroughTheFileProvider() {
        QuizActivity quiz = startQuiz(false);
        // Robolectric keeps Pictures outside its external storage folder; on a device it is inside.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // AppTest runs AsyncTask work in place, so after one idle the chooser has already been
        // started.
        quiz.new SaveImageTask().execute();
        idle();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", share.getType());
        // The shared picture is a PNG whose content URI comes from the app's FileProvider
        // authority.
        assertEquals("com.vellatra.wordimagetrick.provider", picture.getAuthority());
    }

    @Test
    public void leavingAPuzzleFromTheLevelListAsksFirst() {
        QuizActivity quiz = startQuiz(true);
        // Back on a quiz opened from the level list opens the exit dialog; No closes it and starts
        // nothing.
        quiz.onBackPressed();
        idle();
        click(inDialog(R.id.btn_no));
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // The back image and the toolbar's up arrow ask the same way; Yes goes to the level list
        // or home, depending on backIntent.
        click(quiz.img_back);
        click(inDialog(R.id.btn_yes));
        assertEquals(LevelActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        QuizActivity fromHome = startQuiz(false);
        click(navigationButton(fromHome.findViewById(R.id.toolbar)));
        click(inDialog(R.id.btn_yes));
        assertEquals(MainActivity.class.getName(), shadowOf(fromHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishingTwoLevelsShowsLevelsTwoOnHome() {
        // The first three solves cover level 1, and the third's OK leads to the level list, where
        // row 1 opens level 2 for three more. The 3 + 3 solved words give Solved 6/8 and two
        // finished levels.
        Intent next = solve(startQuiz(false));
        next = solve(openQuiz(next));
        next = solve(openQuiz(next));
        LevelActivity levels = start(LevelActivity.class, next);
        click(row(levels.recyclerView, 1));
        next = shadowOf(levels).getNextStartedActivity();
        for (int word = 0; word < 3; word++) {
            next = solve(openQuiz(next));
        }
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = start(MainActivity.class);
        assertEquals("Levels 2/3", ((TextView) home.findViewById(R.id.totalLevel)).getText().toString());
        assertEquals("Solved 6/8", ((TextView) home.findViewById(R.id.textSolvedQuestion)).getText().toString());
    }

    /**
     * Counts the keys currently placed in slots.
     */
    private static int selectedKeys(QuizActivity quiz) {
        int selected = 0;
        for (OptionModel key : quiz.answerLetters) {
            if (key.isSelected) selected++;
        }
        return selected;
    }

    /**
     * Returns the first ImageButton child, which the test takes as the up arrow.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no up arrow");
    }

    /**
     * Depth-first search for a TextView with exactly this text; returns null when none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
