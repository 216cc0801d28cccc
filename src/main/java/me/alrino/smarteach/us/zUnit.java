/*
 * Shows the saved result of one score group and lets the user start that group's quiz or clear its
 * scores. The group set by each subclass's constructor decides everything. A positive group reads
 * and clears only the kind 1 rows of that group through zScoreModel; any other value, such as -2,
 * uses the mixed test's kind 2 rows. Update reloads the three score texts from the database, and
 * it runs in onResume and after each clear.
 */
package me.alrino.smarteach.us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A unit screen without images: its score group's result, the start of its test and the clear
 * button, as zPlace has them. Each unit gives its group; -2 is the complex (mixed) test.
 */
public class zUnit extends MyActivity {
    /**
     * Set once by each subclass. It goes to zTest as the "groups" extra and chooses which rows are
     * read and removed.
     */
    int group;

    zUnit(int group) {
        this.group = group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_unit);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zUnit.this, zTest.class);
                intent.putExtra("groups", group);
                startActivity(intent);
            }
        });

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zScoreModel myDbHelper = new zScoreModel(zUnit.this, "grammar");
                // Only group > 0 means a single group; any other value wipes every kind 2 row at
                // once.
                if (group > 0) myDbHelper.remove1(group); else myDbHelper.remove2();
                myDbHelper.close();
                Update();
            }
        });
    }

    private void Update() {
        zScoreModel myDbHelper = new zScoreModel(this, "grammar");
        // With no rows saved the SUM columns are null, so all and err show empty text and the
        // result falls back to "0%".
        String[] mystring = group > 0 ? myDbHelper.getAllFormated1(group) : myDbHelper.getAllFormated21();
        myDbHelper.close();

        ((TextView) findViewById(R.id.all)).setText(mystring[2]);
        ((TextView) findViewById(R.id.err)).setText(mystring[3]);
        ((TextView) findViewById(R.id.result)).setText(mystring[4] == null ? "0%" : mystring[4] + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        Update();
    }
}
