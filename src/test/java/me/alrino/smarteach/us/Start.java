package me.alrino.smarteach.us;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app: runs the manifest's launcher activity and prints what its screen shows, the
 * visible texts in screen order. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("me.alrino.smarteach.us");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println(text);
    }

    /** The texts of the shown, non-empty TextViews below view, in screen order: top to bottom, then left to right. */
    static List<String> texts(View view) {
        List<TextView> shown = new ArrayList<>();
        collect(view, shown);
        shown.sort(Comparator.comparingInt((TextView t) -> place(t)[1]).thenComparingInt(t -> place(t)[0]));
        List<String> texts = new ArrayList<>();
        for (TextView t : shown) texts.add(t.getText().toString());
        return texts;
    }

    static void collect(View view, List<TextView> shown) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) shown.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) collect(((ViewGroup) view).getChildAt(c), shown);
        }
    }

    static int[] place(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }
}
