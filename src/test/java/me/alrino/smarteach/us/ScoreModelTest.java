/*
 * Tests zScoreModel on the Robolectric database. They cover empty results, how runs add up, how
 * the percent is rounded, and that kind 1 and kind 2 rows are read and removed separately. store
 * uses the name "grammar", which the constructor also picks for null, so every helper here opens
 * the same database.
 */
package me.alrino.smarteach.us;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreModelTest {
    zScoreModel store = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");

    static java.util.List<String> score(String[] row) {
        return asList(row[2], row[3], row[4]);
    }

    @Test
    public void emptyGroupsHaveNoScore() {
        // SUM over no rows gives null, so each field is null but the single result row still
        // exists. The grouped query returns no rows at all.
        assertEquals(asList(null, null, null), score(store.getAllFormated1(4)));
        assertEquals(asList(null, null, null), score(store.getAllFormated21()));
        assertEquals(0, store.getAllFormated2().length);
    }

    @Test
    public void runsAddUpInTheOneStore() {
        // zTest writes through a store opened with null; the screens read with "grammar".
        zScoreModel writer = new zScoreModel(RuntimeEnvironment.getApplication(), null);
        writer.add1(3, "time", 7, 2);
        writer.close();
        // 100 - 200 / 7 = 100 - 28: the errors' share is rounded down.
        assertEquals(asList("7", "2", "72"), score(store.getAllFormated1(3)));
        store.add1(3, "time", 20, 0);
        // 27 answers with 2 errors: 200 / 27 = 7 in integer division, so the result is 93.
        assertEquals(asList("27", "2", "93"), score(store.getAllFormated1(3)));
    }

    @Test
    public void mixedAnswersAreKeptApart() {
        store.add1(4, "place", 20, 10);
        store.add1(5, "comparative", 20, 0);
        store.add2(4, "place", 1, 1);
        store.add2(10, "simple", 1, 0);
        store.add2(10, "simple", 1, 0);
        assertEquals(asList("20", "10", "50"), score(store.getAllFormated1(4)));
        // Only kind 2 rows count here: 3 answers with 1 error, so 100 - 100 / 3 = 100 - 33 = 67.
        assertEquals(asList("3", "1", "67"), score(store.getAllFormated21()));
        String[][] records = store.getAllFormated2();
        assertEquals(asList("4", "place", "1", "1", "0"), asList(records[0]));
        // Grouped rows sum within their group, so the two "simple" answers make a total of 2 with
        // 0 errors.
        assertEquals(asList("10", "simple", "2", "0", "100"), asList(records[1]));

        // remove1 deletes only the kind 1 rows of group 4. Group 5 and the kind 2 totals stay.
        store.remove1(4);
        assertEquals(asList(null, null, null), score(store.getAllFormated1(4)));
        assertEquals(asList("20", "0", "100"), score(store.getAllFormated1(5)));
        assertEquals(asList("3", "1", "67"), score(store.getAllFormated21()));
        store.remove2();
        assertEquals(0, store.getAllFormated2().length);
        assertEquals(asList("20", "0", "100"), score(store.getAllFormated1(5)));
    }
}
