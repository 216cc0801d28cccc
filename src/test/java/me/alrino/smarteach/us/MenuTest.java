/*
 * Robolectric tests of the launcher menu. They check that the package's launch intent opens
 * zMenuGroup with every score at 0%, that each button starts the expected screen with its title,
 * and that the irregular-verb and phrasebook lists hold the expected entries. The helper open
 * takes the intent the menu last started, checks its class through screen, and runs that activity.
 * Each check therefore follows a real click. The helper list reads the adapter of the ListView
 * that the list screens set as their content.
 */
package me.alrino.smarteach.us;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startShowsTheMenuWithEmptyScores() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("me.alrino.smarteach.us");
        assertEquals(zMenuGroup.class.getName(), launch.getComponent().getClassName());
        // Start.texts sorts the shown texts top to bottom, then left to right, so this expected
        // list follows the menu's layout. Empty and hidden texts are left out.
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class, launch).setup().get();
        // The phrasebook is hidden without "phr"; the title bar and group_trans both say Grammar.
        assertEquals(asList("Grammar", "Grammar", "Irregular verbs",
                "Pronouns", "0%", "0/0", "Articles", "0%", "0/0", "Prepositions of time", "0%", "0/0",
                "Prepositions of place", "0%", "0/0", "Questions", "0%", "0/0", "Comparative", "0%", "0/0",
                "Tenses", "0%", "0/0", "Complex test", "0%", "0/0"), Start.texts(menu.getWindow().getDecorView()));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // The phr extra makes the phrasebook button visible, so all ten buttons can be clicked on
        // one menu.
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class, new Intent().putExtra("phr", 1)).setup().get();
        int[] buttons = {R.id.Button_phrases, R.id.Button_irrverbs, R.id.Button_pronouns, R.id.Button_articles, R.id.Button_time,
                R.id.Button_place, R.id.Button_questions, R.id.Button_comparative, R.id.Button_tenses, R.id.Button_complextest};
        Class<?>[] screens = {LearnPhrases.class, zIrrVerbs.class, zPronouns.class, zArticles.class, zTime.class,
                zPlace.class, zQuestions.class, zComparative.class, zTenses.class, zCTest.class};
        String[] titles = {"Phrasebook", "Irregular verbs", "Pronouns", "Articles", "Prepositions of time",
                "Prepositions of place", "Questions", "Comparative", "Tenses", "Complex test"};
        // Each click leaves one started intent. open removes it from the queue, so the next step
        // of the loop sees only its own click.
        for (int k = 0; k < buttons.length; k++) {
            menu.findViewById(buttons[k]).performClick();
            Activity screen = open(menu, screens[k]);
            assertEquals(titles[k], screen.getTitle().toString());
        }
    }

    @Test
    public void irregularVerbsAreListed() {
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class).setup().get();
        menu.findViewById(R.id.Button_irrverbs).performClick();
        ListAdapter verbs = list(open(menu, zIrrVerbs.class));
        assertEquals(50, verbs.getCount());
        assertEquals("go – went – gone", verbs.getItem(21));
    }

    @Test
    public void phrasebookListsGroupOne() {
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class, new Intent().putExtra("phr", 1)).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.Button_phrases).getVisibility());
        menu.findViewById(R.id.Button_phrases).performClick();
        // LearnPhrases turns this extra into the array name "phrases1".
        assertEquals(1, shadowOf(menu).peekNextStartedActivity().getIntExtra("groups", 0));
        ListAdapter phrases = list(open(menu, LearnPhrases.class));
        assertEquals(18, phrases.getCount());
        assertEquals("Hello! How are you?", phrases.getItem(0));
    }

    static ListAdapter list(Activity screen) {
        // LearnPhrases and zIrrVerbs set a bare ListView as their whole content, so it is the
        // first child of android.R.id.content.
        return ((ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
    }

    /** The screen that the last click on from started, running. */
    static Activity open(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue. The peek call in
        // phrasebookListsGroupOne leaves it there for this call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen, screen(next));
        return Robolectric.buildActivity(screen(next), next).setup().get();
    }

    static Class<? extends Activity> screen(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so callers need not declare the checked
            // exception.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
