/*
 * Robolectric tests of the unit screens. zPlace and zTenses switch their image and highlighted tab
 * and keep that choice over recreate. The hint toggles on and off and follows the default locale.
 * Each tenses tab starts its own group. Each simple section's run, result and clear show on both
 * the unit screen and the menu. image and selectedTab read what is shown through Robolectric
 * shadows, which record the drawable resource each view was built from.
 */
package me.alrino.smarteach.us;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    /** The unit image set last. Robolectric's ViewAnimator shadow counts the shown child apart from
     * ViewSwitcher's own index, which stays 0, so every image goes to getNextView() there. */
    static int image(Activity unit) {
        ImageView shown = (ImageView) ((ImageSwitcher) unit.findViewById(R.id.switchere)).getNextView();
        // The resource id that the shown drawable was created from, to compare with R.drawable
        // ids.
        return shadowOf(shown.getDrawable()).getCreatedFromResId();
    }

    /** Which tab is highlighted: its background is btnscore2 and the others' btnscore1. */
    static int selectedTab(Activity unit, int tabs) {
        int selected = 0;
        for (int k = 1; k <= tabs; k++) {
            // Tab ids follow the pattern imenu1, imenu2 and so on, so they are looked up by name.
            int id = unit.getResources().getIdentifier("imenu" + k, "id", unit.getPackageName());
            int background = shadowOf(unit.findViewById(id).getBackground()).getCreatedFromResId();
            // If a second tab is highlighted, selected becomes -1, so any test expecting one tab
            // fails. A background other than btnscore1 fails at once.
            if (background == R.drawable.btnscore2) selected = selected == 0 ? k : -1;
            else assertEquals(R.drawable.btnscore1, background);
        }
        return selected;
    }

    @Test
    public void placeSwitchesImagesAndKeepsOneOnRotation() {
        ActivityController<zPlace> controller = Robolectric.buildActivity(zPlace.class).setup();
        assertEquals(R.drawable.z_place1, image(controller.get()));
        // The first tab is picked when the screen opens.
        assertEquals(1, selectedTab(controller.get(), 3));
        controller.get().findViewById(R.id.imenu3).performClick();
        assertEquals(R.drawable.z_place3, image(controller.get()));
        assertEquals(3, selectedTab(controller.get(), 3));
        controller.get().findViewById(R.id.imenu2).performClick();
        assertEquals(2, selectedTab(controller.get(), 3));

        // After recreate, tab 2 and its image are expected to be restored.
        controller.recreate();
        assertEquals(R.drawable.z_place2, image(controller.get()));
        assertEquals(2, selectedTab(controller.get(), 3));

        View hint = controller.get().findViewById(R.id.textHint);
        assertEquals(View.GONE, hint.getVisibility());
        // Each tap on imageHint switches the hint text between gone and visible.
        controller.get().findViewById(R.id.imageHint).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(((TextView) hint).getText().toString().startsWith("UNIT 1 - Prepositions of location"));
        controller.get().findViewById(R.id.imageHint).performClick();
        assertEquals(View.GONE, hint.getVisibility());

        // Listed languages get a word list in their language instead.
        Locale.setDefault(Locale.GERMAN);
        // The screen is built again so the hint is chosen under the German default locale.
        controller.recreate();
        assertTrue(QuizTest.text(controller.get(), R.id.textHint).startsWith("TERRITORY = Gebiet"));
    }

    @Test
    public void tensesTabsPickTheirGroup() {
        // The menu activity is only built, not set up, to serve as a Context for the store. The
        // rows are written before zTenses first reads them.
        zScoreModel store = new zScoreModel(Robolectric.buildActivity(zMenuGroup.class).get(), "grammar");
        // Group 4 belongs to the place unit, whose score must survive the tenses clear.
        store.add1(4, "place", 20, 1);
        store.add1(12, "continuous", 20, 4);
        store.add1(13, "perfect", 20, 2);
        store.close();

        ActivityController<zTenses> controller = Robolectric.buildActivity(zTenses.class).setup();
        zTenses tenses = controller.get();
        int[] images = {R.drawable.z_tenses1, R.drawable.z_tenses2, R.drawable.z_tenses3, R.drawable.z_tenses4, R.drawable.z_tenses5};
        for (int k = 1; k <= 5; k++) {
            // Tab k starts group k + 9: tab 1 starts group 10, through tab 5, which starts group
            // 14.
            tenses.findViewById(tenses.getResources().getIdentifier("imenu" + k, "id", tenses.getPackageName())).performClick();
            assertEquals(images[k - 1], image(tenses));
            assertEquals(k, selectedTab(tenses, 5));
            tenses.findViewById(R.id.start).performClick();
            assertEquals(k + 9, shadowOf(tenses).getNextStartedActivity().getIntExtra("groups", 0));
        }

        tenses.findViewById(R.id.imenu3).performClick();
        // Tab 3 is group 12: 20 answers with 4 errors give 100 - 400 / 20 = 80.
        assertEquals(asList("20", "4", "80%"), QuizTest.unitScore(tenses));
        tenses.findViewById(R.id.clear).performClick();
        assertEquals(asList("", "", "0%"), QuizTest.unitScore(tenses));
        // Clearing group 12 leaves 13 and the place unit as they were.
        assertEquals(asList("90%", "20/2"), QuizTest.menuScore(R.id.Button_tenses));

        ActivityController<zPlace> place = Robolectric.buildActivity(zPlace.class).setup();
        // The place unit holds 20 answers with 1 error: 100 - 100 / 20 = 95.
        assertEquals("95%", QuizTest.text(place.get(), R.id.result));
        place.get().findViewById(R.id.clear).performClick();
        assertEquals("0%", QuizTest.text(place.get(), R.id.result));
        assertEquals(asList("0%", "0/0"), QuizTest.menuScore(R.id.Button_place));
    }

    @Test
    public void sectionsRunTheirGroup() {
        int[] buttons = {R.id.Button_pronouns, R.id.Button_articles, R.id.Button_time, R.id.Button_comparative, R.id.Button_questions};
        // The sections in the same order as buttons. Group 4 is skipped because it belongs to
        // place.
        int[] groups = {1, 2, 3, 5, 6};
        for (int k = 0; k < buttons.length; k++) {
            ActivityController<zMenuGroup> menuController = Robolectric.buildActivity(zMenuGroup.class).setup();
            // The menu is paused as if the user had left it for the unit, so the resume below
            // makes it read the scores again.
            zMenuGroup menu = menuController.pause().get();
            menu.findViewById(buttons[k]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(MenuTest.screen(next), next).setup();
            Activity unit = controller.get();
            assertEquals("0%", QuizTest.text(unit, R.id.result));

            unit.findViewById(R.id.start).performClick();
            Intent start = shadowOf(unit).getNextStartedActivity();
            assertEquals(groups[k], start.getIntExtra("groups", 0));
            // Section k's run has k + 1 errors, so each section stores a different score.
            QuizTest.run(start, k + 1);
            controller.pause().resume();
            // Each error costs 5 points of 100 over 20 answers: 1 error gives 95% and 5 errors
            // give 75%.
            String percent = (100 - (k + 1) * 5) + "%";
            assertEquals(asList("20", String.valueOf(k + 1), percent), QuizTest.unitScore(unit));
            // Back on the menu, its scores are read again.
            menuController.resume();
            assertEquals(asList(percent, "20/" + (k + 1)), QuizTest.menuScore(menu, buttons[k]));

            unit.findViewById(R.id.clear).performClick();
            assertEquals("0%", QuizTest.text(unit, R.id.result));
            // A newly built menu shows the cleared section at 0% again.
            assertEquals(asList("0%", "0/0"), QuizTest.menuScore(buttons[k]));
        }
    }
}
