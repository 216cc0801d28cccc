/*
 * Robolectric tests of a quiz run in zTest and of how its results reach the database, the result
 * dialog, the unit screens and the menu. answer reads the right choice from the quiz's own
 * questions table and taps either that button or another one. It then advances the main looper by
 * 2 seconds, so the feedback delay ends and the next question shows. run repeats this 20 times to
 * make a full run. unitScore and menuScore read back what the unit screens and zMenuGroup show.
 * Each test follows a run end to end: start intent, answers, dialog, then the stored totals. Every
 * test expects the scores to start at 0%.
 */
package me.alrino.smarteach.us;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Taps the right choice, or a wrong one, then waits out the 2-second feedback. */
    static void answer(zTest quiz, boolean right) {
        // Column 6 of the current question holds the number of the right button, 1 to 3.
        int correct = Integer.parseInt(quiz.questions[quiz.cat][quiz.i1o][6]);
        int[] taps = {R.id.N1, R.id.N2, R.id.N3};
        // correct % 3 + 1 always names another button: 1 gives 2, 2 gives 3 and 3 gives 1.
        // Subtracting 1 turns the button number into an index into taps.
        quiz.findViewById(taps[(right ? correct : correct % 3 + 1) - 1]).performClick();
        // Exactly 2000 ms fires the delayed step that shows the next question, as
        // answerFeedbackLastsTwoSeconds pins down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** A whole run of 20 answers, the first `wrong` of them wrong. */
    static zTest run(Intent intent, int wrong) {
        zTest quiz = Robolectric.buildActivity(zTest.class, intent).setup().get();
        // k >= wrong makes the first answers wrong. For example, with wrong 2, answers 0 and 1
        // miss and the other 18 hit.
        for (int k = 0; k < 20; k++) answer(quiz, k >= wrong);
        return quiz;
    }

    static List<String> shown(Dialog dialog) {
        return Start.texts(dialog.getWindow().getDecorView());
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The total, errors and percent that a unit screen shows. */
    static List<String> unitScore(android.app.Activity unit) {
        return asList(text(unit, R.id.all), text(unit, R.id.err), text(unit, R.id.result));
    }

    /** The percent and counts that a menu button shows. */
    static List<String> menuScore(int button) {
        return menuScore(Robolectric.buildActivity(zMenuGroup.class).setup().get(), button);
    }

    static List<String> menuScore(zMenuGroup menu, int button) {
        // Each menu button is a LinearLayout whose third child holds the percent text, then the
        // counts text.
        LinearLayout score = (LinearLayout) ((LinearLayout) menu.findViewById(button)).getChildAt(2);
        return asList(((TextView) score.getChildAt(0)).getText().toString(), ((TextView) score.getChildAt(1)).getText().toString());
    }

    @Test
    public void placeRunIsSavedAndShown() {
        // setup runs create, start and resume, so the place screen has already read its score
        // before the click.
        ActivityController<zPlace> place = Robolectric.buildActivity(zPlace.class).setup();
        place.get().findViewById(R.id.start).performClick();
        Intent start = shadowOf(place.get()).getNextStartedActivity();
        // zPlace starts zTest for group 4.
        assertEquals(4, start.getIntExtra("groups", 0));

        zTest quiz = Robolectric.buildActivity(zTest.class, start).setup().get();
        Set<String> asked = new HashSet<>();
        for (int k = 0; k < 20; k++) {
            // Collecting the question texts shows that the run asks 20 different questions.
            asked.add(text(quiz, R.id.question_text));
            if (k == 5) {
                // 5 of 20 answered: the bar gives the answered part a weight of 25.
                assertEquals(25f, ((LinearLayout.LayoutParams) quiz.findViewById(R.id.sr1).getLayoutParams()).weight, 0f);
            }
            answer(quiz, k >= 5);
        }
        assertEquals(20, asked.size());

        // One result dialog, built after the run's totals are stored.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The before value is read before this run's totals are added, so it is 0%. 20 answers
        // with 5 errors give 100 - 500 / 20 = 75.
        assertEquals(asList("Prepositions of place: Test completed", "Answers: 20, errors: 5", "Result: 75% (before: 0%)", "Close"), shown(dialog));
        dialog.findViewById(R.id.res_close).performClick();
        assertTrue(quiz.isFinishing());

        // Pausing and resuming makes the unit's onResume read the database again.
        place.pause().resume();
        assertEquals(asList("20", "5", "75%"), unitScore(place.get()));
        // The menu writes the counts as total/errors.
        assertEquals(asList("75%", "20/5"), menuScore(R.id.Button_place));

        // A second run adds to the totals: 40 answers, 5 errors, 100 - 500 / 40 = 88%.
        run(start, 0);
        assertEquals("Result: 88% (before: 75%)", shown(ShadowDialog.getLatestDialog()).get(2));
        assertEquals(asList("88%", "40/5"), menuScore(R.id.Button_place));
    }

    @Test
    public void answerFeedbackLastsTwoSeconds() {
        zTest quiz = Robolectric.buildActivity(zTest.class, new Intent().putExtra("groups", 2)).setup().get();
        String question = text(quiz, R.id.question_text);
        int correct = Integer.parseInt(quiz.questions[quiz.cat][quiz.i1o][6]);
        // correct % 3 is the index of the button after the right one, wrapping from 3 back to the
        // first, so this tap is wrong.
        quiz.findViewById(new int[]{R.id.N1, R.id.N2, R.id.N3}[correct % 3]).performClick();

        TextView shown = quiz.findViewById(R.id.question_text);
        // While the feedback shows, the question is drawn in the nocolor color, its blank is
        // filled in, and the buttons are disabled.
        assertEquals(quiz.getColor(R.color.nocolor), shown.getCurrentTextColor());
        String feedback = shown.getText().toString();
        assertFalse(feedback.contains("___"));
        assertFalse(quiz.findViewById(R.id.N1).isEnabled());

        // At 1999 ms nothing has changed yet. One more millisecond brings the next question, with
        // Scr and Err both at 1 after one wrong answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(feedback, text(quiz, R.id.question_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(quiz.findViewById(R.id.N1).isEnabled());
        assertEquals(asList("1", "1"), asList(text(quiz, R.id.Scr), text(quiz, R.id.Err)));
        assertFalse(question.equals(text(quiz, R.id.question_text)));
        assertEquals(quiz.getColor(R.color.textcolor), shown.getCurrentTextColor());
    }

    @Test
    public void tensesRunsAreSummedOnTheMenu() {
        ActivityController<zTenses> tenses = Robolectric.buildActivity(zTenses.class).setup();
        tenses.get().findViewById(R.id.start).performClick();
        Intent simple = shadowOf(tenses.get()).getNextStartedActivity();
        // The first tense tab starts group 10; the third tab, picked below, starts group 12.
        assertEquals(10, simple.getIntExtra("groups", 0));
        run(simple, 2);
        // 2 errors in 20 answers give 100 - 200 / 20 = 90.
        tenses.pause().resume();
        assertEquals(asList("20", "2", "90%"), unitScore(tenses.get()));

        tenses.get().findViewById(R.id.imenu3).performClick();
        tenses.get().findViewById(R.id.start).performClick();
        run(shadowOf(tenses.get()).getNextStartedActivity(), 5);
        // Groups 10 and 12 together: 40 answers, 7 errors, 100 - 700 / 40 = 83%.
        assertEquals(asList("83%", "40/7"), menuScore(R.id.Button_tenses));
    }

    @Test
    public void complexRunSavesEachAnswer() {
        ActivityController<zCTest> complex = Robolectric.buildActivity(zCTest.class).setup();
        complex.get().findViewById(R.id.start).performClick();
        Intent start = shadowOf(complex.get()).getNextStartedActivity();
        assertEquals(-2, start.getIntExtra("groups", 0));

        zTest quiz = Robolectric.buildActivity(zTest.class, start).setup().get();
        // The mixed test hides the progress bar.
        assertEquals(View.GONE, quiz.findViewById(R.id.progress).getVisibility());
        zScoreModel store = new zScoreModel(quiz, "grammar");
        for (int k = 0; k < 20; k++) {
            // The schedule: one question each of groups 1 to 6, then the tenses.
            if (k == 0) assertEquals("Pronouns", text(quiz, R.id.question_unit));
            if (k == 6) assertEquals("Tenses (SIMPLE)", text(quiz, R.id.question_unit));
            answer(quiz, k >= 4);
            // Kind 2 rows are written for each answer, so the stored total grows by one after
            // every tap rather than at the end of the run.
            assertEquals(String.valueOf(k + 1), store.getAllFormated21()[2]);
        }
        // The 20 answers fall into 11 distinct groups, and each group gives one grouped row.
        assertEquals(11, store.getAllFormated2().length);
        // Mixed answers never add to a unit's own kind 1 score.
        assertNull(store.getAllFormated1(1)[2]);
        store.close();

        assertEquals(asList("Complex test: Test completed", "Answers: 20, errors: 4", "Result: 80% (before: 0%)", "Close"), shown(ShadowDialog.getLatestDialog()));
        assertEquals(asList("80%", "20/4"), menuScore(R.id.Button_complextest));
        complex.pause().resume();
        assertEquals("80%", text(complex.get(), R.id.result));
        complex.get().findViewById(R.id.clear).performClick();
        // Clearing from zCTest removes every kind 2 row. Total and errors come back null and show
        // as empty text.
        assertEquals(asList("", "", "0%"), unitScore(complex.get()));
    }

    static void pressBack(zTest quiz) {
        // A full down-and-up pair is sent, so the activity sees a complete back press.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backStopsTheRun() {
        zTest quiz = Robolectric.buildActivity(zTest.class, new Intent().putExtra("groups", 1)).setup().get();
        answer(quiz, false);
        pressBack(quiz);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A stop adds a Continue button to the dialog, and the one wrong answer gives 0%.
        assertEquals(asList("Pronouns: Test stopped", "Answers: 1, errors: 1", "Result: 0% (before: 0%)", "Close", "Continue"), shown(dialog));
        dialog.findViewById(R.id.res_continue).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());
        // Continue only dismisses the dialog, so the same run goes on and counts a second answer.
        answer(quiz, true);
        assertEquals("2", text(quiz, R.id.Scr));

        zTest fresh = Robolectric.buildActivity(zTest.class, new Intent().putExtra("groups", 1)).setup().get();
        // With no answer given, back finishes the quiz.
        pressBack(fresh);
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void rotationKeepsTheRun() {
        ActivityController<zTest> controller = Robolectric.buildActivity(zTest.class, new Intent().putExtra("groups", 3)).setup();
        answer(controller.get(), false);
        answer(controller.get(), true);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        // Each orientation gives main its own direction: horizontal in landscape and vertical in
        // portrait.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) controller.get().findViewById(R.id.main)).getOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) controller.get().findViewById(R.id.main)).getOrientation());

        String next = text(controller.get(), R.id.question_text);
        // recreate rebuilds the activity, and the counts of 2 answers and 1 error are expected to
        // carry over.
        controller.recreate();
        assertEquals(asList("2", "1"), asList(text(controller.get(), R.id.Scr), text(controller.get(), R.id.Err)));
        // The run goes on from the third question and ends after 20 answers in all.
        assertEquals(next, text(controller.get(), R.id.question_text));
        for (int k = 2; k < 20; k++) answer(controller.get(), true);
        // One wrong answer among the first two, plus 18 right, makes 20 answers with 1 error.
        assertEquals("Answers: 20, errors: 1", shown(ShadowDialog.getLatestDialog()).get(1));
    }
}
