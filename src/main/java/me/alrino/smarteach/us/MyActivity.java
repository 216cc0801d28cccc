package me.alrino.smarteach.us;

import android.app.Activity;

/**
 * The base of the app's screens.
 */
public class MyActivity extends Activity {
}
