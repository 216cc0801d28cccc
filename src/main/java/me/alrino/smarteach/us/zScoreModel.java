package me.alrino.smarteach.us;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved quiz scores. Kind 1 rows are the finished runs of a fixed category (add1), kind 2 rows the
 * single answers of the mixed test (add2). Results come as {group, label, total, errors, percent},
 * with total, errors and percent null when nothing is saved.
 */
public class zScoreModel extends SQLiteOpenHelper {

    /**
     * name is the database's name; null stands for the app's one "grammar" database.
     */
    public zScoreModel(Context context, String name) {
        super(context, name == null ? "grammar" : name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scores (kind INTEGER, grp INTEGER, label TEXT, allq INTEGER, err INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add1(int group, String label, int all, int err) {
        add(1, group, label, all, err);
    }

    public void add2(int group, String label, int all, int err) {
        add(2, group, label, all, err);
    }

    private void add(int kind, int group, String label, int all, int err) {
        getWritableDatabase().execSQL("INSERT INTO scores VALUES (?, ?, ?, ?, ?)", new Object[]{kind, group, label, all, err});
    }

    public String[] getAllFormated1(int group) {
        return select("kind = 1 AND grp = ?", "", String.valueOf(group))[0];
    }

    /**
     * The mixed test's results, a row per category.
     */
    public String[][] getAllFormated2() {
        return select("kind = 2", " GROUP BY grp");
    }

    /**
     * The mixed test's combined result.
     */
    public String[] getAllFormated21() {
        return select("kind = 2", "")[0];
    }

    public void remove1(int group) {
        getWritableDatabase().execSQL("DELETE FROM scores WHERE kind = 1 AND grp = ?", new Object[]{group});
    }

    public void remove2() {
        getWritableDatabase().execSQL("DELETE FROM scores WHERE kind = 2");
    }

    private String[][] select(String where, String groupBy, String... args) {
        // The percent is right answers over all, in whole numbers: 100 - errors * 100 / total.
        Cursor c = getReadableDatabase().rawQuery("SELECT grp, label, SUM(allq), SUM(err), 100 - SUM(err) * 100 / SUM(allq) FROM scores WHERE " + where + groupBy, args);
        String[][] rows = new String[c.getCount()][5];
        for (int r = 0; c.moveToNext(); r++) {
            for (int f = 0; f < 5; f++) rows[r][f] = c.getString(f);
        }
        c.close();
        return rows;
    }
}
