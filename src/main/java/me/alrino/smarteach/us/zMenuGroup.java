/*
 * Builds a grammar menu whose rows open the matching lessons or tests and show stored scores for
 * each topic. Update fills the screen: it wires each row's click to start another activity, writes
 * English titles through getLocaleStringResource, and reads results from a zScoreModel opened on
 * "grammar", keyed by group numbers. Update runs from onCreate and again from every onResume, so
 * the figures are re-read whenever the user returns from a lesson. The field phr comes from the
 * launching intent and decides whether the phrases row is shown.
 */
package me.alrino.smarteach.us;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class zMenuGroup extends MyActivity {
    /**
     * Copy of the "phr" intent extra; it is read once in onCreate and only compared against 1 in
     * Update.
     */
    int phr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_menu);

        // When the launching intent has no "phr" extra this is 0, so the phrases row ends up
        // hidden.
        phr = getIntent().getIntExtra("phr", 0);

        Update();

    }

    /**
     * Each row is looked up again on every call, and its listener is set again; setOnClickListener
     * replaces the earlier one, so repeated calls do not stack handlers.
     */
    public void Update() {
        LinearLayout bphr = findViewById(R.id.Button_phrases);
        LinearLayout birr = findViewById(R.id.Button_irrverbs);
        LinearLayout bpron = findViewById(R.id.Button_pronouns);
        LinearLayout bart = findViewById(R.id.Button_articles);
        LinearLayout btim = findViewById(R.id.Button_time);
        LinearLayout bpla = findViewById(R.id.Button_place);
        LinearLayout bque = findViewById(R.id.Button_questions);
        LinearLayout bcom = findViewById(R.id.Button_comparative);
        LinearLayout bten = findViewById(R.id.Button_tenses);
        LinearLayout bcte = findViewById(R.id.Button_complextest);

        // Only the visibility of the row changes; its listener and title are still set below.
        if (phr < 1) bphr.setVisibility(View.GONE);

        bphr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, LearnPhrases.class);
                // LearnPhrases is started with "groups" set to 1; the other rows start their
                // activity without extras.
                intent.putExtra("groups", 1);
                startActivity(intent);
            }
        });

        birr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zIrrVerbs.class);
                startActivity(intent);
            }
        });

        bpron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zPronouns.class);
                startActivity(intent);
            }
        });

        bart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zArticles.class);
                startActivity(intent);
            }
        });

        btim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zTime.class);
                startActivity(intent);
            }
        });

        bpla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zPlace.class);
                startActivity(intent);
            }
        });

        bque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zQuestions.class);
                startActivity(intent);
            }
        });

        bcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zComparative.class);
                startActivity(intent);
            }
        });

        bten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zTenses.class);
                startActivity(intent);
            }
        });

        bcte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zCTest.class);
                startActivity(intent);
            }
        });

        //EN ONLY
        TextView txtinfo = findViewById(R.id.group_trans);
        // Building the text through getLocaleStringResource with an "en" Locale keeps this label
        // and every row title in English whatever the device language is.
        txtinfo.setText(getLocaleStringResource(new Locale("en"), R.string.grammar, this));

        //SCORECHECKING
        zScoreModel myDbHelper = new zScoreModel(this, "grammar");
        //1
        LinearLayout myLinearLayout = (LinearLayout) bphr.getChildAt(1);
        // Every row must be laid out as a LinearLayout whose child 1 is a LinearLayout holding the
        // title TextView at child 1. Otherwise these casts throw ClassCastException.
        TextView text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.phrasebook, this));
        //2
        myLinearLayout = (LinearLayout) birr.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.irrverbs, this));
        //3
        myLinearLayout = (LinearLayout) bpron.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.pronouns1, this));

        // Child indexes, inside each row's child 2 LinearLayout, of the percentage TextView (pos1)
        // and of the counts TextView (pos2).
        int pos1 = 0, pos2 = 1;
        String[] mystring;
        String myres;
        // Scores for group 1. Index 2 of the returned array decides whether there is any data;
        // index 4 is then shown with a "%" and indexes 2 and 3 as "a/b".
        mystring = myDbHelper.getAllFormated1(1);
        myLinearLayout = (LinearLayout) bpron.getChildAt(2);
        TextView t1 = (TextView) myLinearLayout.getChildAt(pos1);
        TextView t2 = (TextView) myLinearLayout.getChildAt(pos2);
        // A null at index 2 is taken as "no data"; indexes 3 and 4 are not checked separately.
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            // Fallback text, written so the row never keeps an old figure after the stored results
            // are gone.
            t1.setText("0%");
            t2.setText("0/0");
        }
        //4
        myLinearLayout = (LinearLayout) bart.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.articles1, this));

        mystring = myDbHelper.getAllFormated1(2);
        myLinearLayout = (LinearLayout) bart.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //5 ------------------ time
        myLinearLayout = (LinearLayout) btim.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.time1, this));

        mystring = myDbHelper.getAllFormated1(3);
        myLinearLayout = (LinearLayout) btim.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //6 ------------------ place
        myLinearLayout = (LinearLayout) bpla.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.place1, this));

        mystring = myDbHelper.getAllFormated1(4);
        myLinearLayout = (LinearLayout) bpla.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //7 ------------------ question
        myLinearLayout = (LinearLayout) bque.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.questions1, this));

        // Questions read group 6 and comparative reads group 5 below, so group numbers do not
        // follow the order of the rows.
        mystring = myDbHelper.getAllFormated1(6);
        myLinearLayout = (LinearLayout) bque.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //8 ------------------ comparative
        myLinearLayout = (LinearLayout) bcom.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.comparative, this));

        mystring = myDbHelper.getAllFormated1(5);
        myLinearLayout = (LinearLayout) bcom.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (mystring[2] != null) {
            myres = mystring[4] + "%";
            t1.setText(myres);
            myres = mystring[2] + "/" + mystring[3];
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //9 ------------------ tenses (groups 10 to 14)
        myLinearLayout = (LinearLayout) bten.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.tenses, this));


        // Tenses combine groups 10 to 14 into one row; all collects index 2 and err collects index
        // 3 of each group.
        int all = 0, err = 0;


        // The first group assigns and the following ones add. A null index is skipped, but a
        // non-numeric string makes Integer.parseInt throw NumberFormatException.
        mystring = myDbHelper.getAllFormated1(10);
        if (mystring[2] != null) all = Integer.parseInt(mystring[2]);
        if (mystring[3] != null) err = Integer.parseInt(mystring[3]);

        mystring = myDbHelper.getAllFormated1(11);
        if (mystring[2] != null) all += Integer.parseInt(mystring[2]);
        if (mystring[3] != null) err += Integer.parseInt(mystring[3]);
        mystring = myDbHelper.getAllFormated1(12);
        if (mystring[2] != null) all += Integer.parseInt(mystring[2]);
        if (mystring[3] != null) err += Integer.parseInt(mystring[3]);
        mystring = myDbHelper.getAllFormated1(13);
        if (mystring[2] != null) all += Integer.parseInt(mystring[2]);
        if (mystring[3] != null) err += Integer.parseInt(mystring[3]);
        mystring = myDbHelper.getAllFormated1(14);
        if (mystring[2] != null) all += Integer.parseInt(mystring[2]);
        if (mystring[3] != null) err += Integer.parseInt(mystring[3]);

        myLinearLayout = (LinearLayout) bten.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        if (all > 0) {
            // Integer arithmetic: all=20, err=5 gives 100 - 500/20 = 75; all=3, err=1 gives 100 -
            // 33 = 67. The all > 0 check keeps the division from throwing.
            int mypc = 100 - (err * 100 / all);
            myres = mypc + "%";
            t1.setText(myres);
            // The totals are shown as all/err, matching the order of indexes 2 and 3 used in the
            // single-group rows.
            myres = all + "/" + err;
            t2.setText(myres);
        } else {
            t1.setText("0%");
            t2.setText("0/0");
        }
        //10 ------------------ complextest
        myLinearLayout = (LinearLayout) bcte.getChildAt(1);
        text1 = (TextView) myLinearLayout.getChildAt(1);
        text1.setText(getLocaleStringResource(new Locale("en"), R.string.complextest, this));


        // The complex test sums indexes 2 and 3 over every row returned by getAllFormated2.
        String[][] mystring2 = myDbHelper.getAllFormated2();
        all = 0;
        err = 0;

        for (int i = 0; i < mystring2.length; i++) {
            // No null check here: each row must hold numeric strings at indexes 2 and 3. An empty
            // array leaves both sums at 0.
            all += Integer.parseInt(mystring2[i][2]);
            err += Integer.parseInt(mystring2[i][3]);
        }
        myLinearLayout = (LinearLayout) bcte.getChildAt(2);
        t1 = (TextView) myLinearLayout.getChildAt(pos1);
        t2 = (TextView) myLinearLayout.getChildAt(pos2);
        int mypc = 0;
        // Same formula as for tenses. With all = 0 the percentage stays 0, and the counts show
        // "0/0".
        if (all > 0) mypc = 100 - (err * 100 / all);
        myres = mypc + "%";
        t1.setText(myres);
        myres = all + "/" + err;
        t2.setText(myres);


        // The helper is closed only after every read above is done; a new one is opened on each
        // Update.
        myDbHelper.close();
    }

    /**
     * Gives the text of a resource in requestedLocale, without changing the locale of the given
     * context.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        // The configuration is copied so that setLocale changes only the copy, not the resources
        // of the running activity.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(requestedLocale);
        // createConfigurationContext yields a separate context whose resources resolve against the
        // copied configuration; getText is then turned into a plain String.
        return context.createConfigurationContext(config).getText(resourceId).toString();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on first launch Update runs twice; later
        // calls refresh the scores after a test or lesson finishes.
        Update();
    }
}
