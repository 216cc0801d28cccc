/*
 * Shows one of five tense charts as a zoomable image, with a five-button menu to choose the chart
 * and a row showing the stored grammar score for that chart's group. The selected chart is held in
 * vres (1 to 5). Each menu click sets vres and calls Update, which highlights the chosen button,
 * swaps the image and reloads the score row from zScoreModel for group vres+9. The same vres+9 key
 * is passed to zTest when a test starts and to remove1 when scores are cleared, so all three stay
 * in step. vres is saved in onSaveInstanceState and restored in onCreate, and onResume calls
 * Update so scores refresh on returning to the screen.
 */
package me.alrino.smarteach.us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

public class zTenses extends MyActivity{
    
    /**
     * Assigned in onCreate and read by Update, so Update relies on onCreate having run first;
     * onResume follows onCreate in the activity lifecycle.
     */
    ImageSwitcher switcher  = null;
    /**
     * Hint panel state: 0 means the hint text is hidden, 1 means it is shown; only the info icon's
     * click handler flips it.
     */
    int hint = 0;
    //The selected tense group:
    int vres = 1;
    //active color
    int acol = 0;
    //passive color
    int pcol = 0;

    //First call -> Creating the View::
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_tenses);

        //Open the last used view:
        if(savedInstanceState!=null) {
            // The key must match the one written in onSaveInstanceState, or the chosen chart is
            // lost when the activity is recreated, for example on rotation.
            vres = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout start =  findViewById(R.id.start);
        LinearLayout imenu1 =  findViewById(R.id.imenu1);
        LinearLayout imenu2 =  findViewById(R.id.imenu2);
        LinearLayout imenu3 =  findViewById(R.id.imenu3);
        LinearLayout imenu4 =  findViewById(R.id.imenu4);
        LinearLayout imenu5 =  findViewById(R.id.imenu5);
        LinearLayout clear =  findViewById(R.id.clear);

        // Update uses this switcher, so it must be assigned before the first onResume.
        switcher = findViewById(R.id.switchere);
        //Animation for Switcher:
        Animation fadein = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation fadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        switcher.setVisibility(ImageSwitcher.VISIBLE);
        switcher.setInAnimation(fadein);
        switcher.setOutAnimation(fadeout);
        // The factory must be set before setImageResource is first called, because ImageSwitcher
        // builds its child views through it; PhotoView children let each chart be pinch-zoomed.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                PhotoView myView = new PhotoView(zTenses.this);
                myView.setScaleType(PhotoView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new ImageSwitcher.LayoutParams( ImageSwitcher.LayoutParams.MATCH_PARENT, ImageSwitcher.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        // All five menu buttons follow one pattern: store the button's index as vres, then redraw
        // everything through Update.
        imenu1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vres = 1;
                Update();
            }
        });
        imenu2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vres = 2;
                Update();
            }
        });
        imenu3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vres = 3;
                Update();
            }
        });
        imenu4.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vres = 4;
                Update();
            }
        });
        imenu5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vres = 5;
                Update();
            }
        });

        start.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent myIntent = new Intent(zTenses.this, zTest.class);
                // The test screen gets the score group, not the menu index: menu 3 sends 12, the
                // same key Update reads and clear removes.
                myIntent.putExtra("groups", vres + 9);
                startActivity(myIntent);
            }
        });

        clear.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Clears the stored results for the current group only (vres+9), closes the model,
                // then calls Update so the row shows the reset values at once.
                zScoreModel dbA = new zScoreModel(clear.getContext(),"grammar");
                dbA.remove1( vres+9 );
                dbA.close();
                Update();
            }
        });

        final ImageView imageh = findViewById(R.id.imageHint);
        final TextView texth = findViewById(R.id.textHint);
        imageh.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A two-state toggle that shows or hides the hint text and swaps the icon between
                // close and info.
                if (hint == 0) {
                    hint = 1;
                    texth.setVisibility(View.VISIBLE);
                    imageh.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint = 0;
                    texth.setVisibility(View.GONE);
                    imageh.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });


        // Only de, es, fr, it, pl, ru and uk get a translated hint; any other language keeps the
        // English default, which has just the three tense lines.
        String lang = Locale.getDefault().getLanguage();
        //Set the texts for the replacements
        String hintText = "PAST (to talk about the past, hypothesis, for politeness)\n" + "PRESENT (to talk about the present)\n" + "FUTURE (to talk about the future)";
        switch (lang) {
            case "de":
                hintText = "PAST (über die Vergangenheit sprechen, über eine Hypothese)\n" + "PRESENT (über die Gegenwart sprechen)\n" + "FUTURE (über die Zukunft sprechen)\n" + "STATEMENT = positiv\n" + "NEGATION = negativ\n" + "QUESTION = fragend";
                break;
            case "es":
                hintText = "PAST (hablar sobre el pasado, sobre una hipótesis)\n" + "PRESENT (hablar sobre el presente)\n" + "FUTURE (hablar sobre el futuro)\n" + "STATEMENT = afirmativa\n" + "NEGATION = negativa\n" + "QUESTION = interrogativa";
                break;
            case "fr":
                hintText = "PAST (parler du passé, d'une hypothèse)\n" + "PRESENT (parler du présent)\n" + "FUTURE (parler de l'avenir)\n" + "STATEMENT = affirmative\n" + "NEGATION = négative\n" + "QUESTION = interrogative";
                break;
            case "it":
                hintText = "PAST (parlare del passato, di un'ipotesi)\n" + "PRESENT (parlare del presente)\n" + "FUTURE (parlare del futuro)\n" + "STATEMENT = affermativa\n" + "NEGATION = negativa\n" + "QUESTION = interrogativa";
                break;
            case "pl":
                hintText = "PAST (rozmawiać o przeszłości, o hipotezie)\n" + "PRESENT (rozmawiać o teraźniejszości)\n" + "FUTURE (rozmawiać o przyszłości)\n" + "STATEMENT = twierdzące\n" + "NEGATION = przeczące\n" + "QUESTION = pytające";
                break;
            case "ru":
                hintText = "PAST (говорить о прошлом, о гипотезе)\n" + "PRESENT (говорить о настоящем)\n" + "FUTURE (говорить о будущем)\n" + "STATEMENT = утверждение\n" + "NEGATION = отрицание\n" + "QUESTION = вопрос";
                break;
            case "uk":
                hintText = "PAST (говорити про минуле, про гіпотезу)\n" + "PRESENT (говорити про сьогодення)\n" + "FUTURE (говорити про майбутнє)\n" + "STATEMENT = ствердження\n" + "NEGATION = заперечення\n" + "QUESTION = питання";
                break;
        }

        //Replace hints:
        texth.setText(hintText);
    }

    //Update the group/view <<<<
    private void Update()
    {
        // The views are looked up again on each call instead of being kept in fields.
        LinearLayout imenu1 =  findViewById(R.id.imenu1);
        LinearLayout imenu2 =  findViewById(R.id.imenu2);
        LinearLayout imenu3 =  findViewById(R.id.imenu3);
        LinearLayout imenu4 =  findViewById(R.id.imenu4);
        LinearLayout imenu5 =  findViewById(R.id.imenu5);

        TextView type1  =  findViewById(R.id.type1);
        TextView type2  =  findViewById(R.id.type2);
        TextView type3  =  findViewById(R.id.type3);
        TextView type4  =  findViewById(R.id.type4);
        TextView type5  =  findViewById(R.id.type5);
        // acol is read once from type1's layout color on the first call, before any branch below
        // recolors type1; 0 marks it as not yet read.
        if(acol==0) acol = type1.getCurrentTextColor();

        // pcol is read once from the color resource and reused by later calls.
        if (pcol==0)pcol = getResources().getColor(R.color.textactivecolor);

        // At most one of these branches runs. For vres 1 to 5, the matching label gets acol and
        // the btnscore2 background, the other four get pcol and btnscore1, and z_tensesN is shown.
        // With vres 3, for example, type3 and imenu3 are highlighted and z_tenses3 is shown.
        if (vres == 5) {
            switcher.setImageResource(R.drawable.z_tenses5);
            type1.setTextColor(pcol);type2.setTextColor(pcol);type3.setTextColor(pcol);type4.setTextColor(pcol);type5.setTextColor(acol);
            imenu1.setBackgroundResource(R.drawable.btnscore1);
            imenu2.setBackgroundResource(R.drawable.btnscore1);
            imenu3.setBackgroundResource(R.drawable.btnscore1);
            imenu4.setBackgroundResource(R.drawable.btnscore1);
            imenu5.setBackgroundResource(R.drawable.btnscore2);
        }
        if (vres == 4) {
            switcher.setImageResource(R.drawable.z_tenses4);
            type1.setTextColor(pcol);type2.setTextColor(pcol);type3.setTextColor(pcol);type4.setTextColor(acol);type5.setTextColor(pcol);
            imenu1.setBackgroundResource(R.drawable.btnscore1);
            imenu2.setBackgroundResource(R.drawable.btnscore1);
            imenu3.setBackgroundResource(R.drawable.btnscore1);
            imenu4.setBackgroundResource(R.drawable.btnscore2);
            imenu5.setBackgroundResource(R.drawable.btnscore1);
        }
        if (vres == 3) {
            switcher.setImageResource(R.drawable.z_tenses3);
            type1.setTextColor(pcol);type2.setTextColor(pcol);type3.setTextColor(acol);type4.setTextColor(pcol);type5.setTextColor(pcol);
            imenu1.setBackgroundResource(R.drawable.btnscore1);
            imenu2.setBackgroundResource(R.drawable.btnscore1);
            imenu3.setBackgroundResource(R.drawable.btnscore2);
            imenu4.setBackgroundResource(R.drawable.btnscore1);
            imenu5.setBackgroundResource(R.drawable.btnscore1);
        }
        if (vres == 2) {
            switcher.setImageResource(R.drawable.z_tenses2);
            type1.setTextColor(pcol);type2.setTextColor(acol);type3.setTextColor(pcol);type4.setTextColor(pcol);type5.setTextColor(pcol);
            imenu1.setBackgroundResource(R.drawable.btnscore1);
            imenu2.setBackgroundResource(R.drawable.btnscore2);
            imenu3.setBackgroundResource(R.drawable.btnscore1);
            imenu4.setBackgroundResource(R.drawable.btnscore1);
            imenu5.setBackgroundResource(R.drawable.btnscore1);
        }
        if (vres == 1) {
            switcher.setImageResource(R.drawable.z_tenses1);
            type1.setTextColor(acol);type2.setTextColor(pcol);type3.setTextColor(pcol);type4.setTextColor(pcol);type5.setTextColor(pcol);
            imenu1.setBackgroundResource(R.drawable.btnscore2);
            imenu2.setBackgroundResource(R.drawable.btnscore1);
            imenu3.setBackgroundResource(R.drawable.btnscore1);
            imenu4.setBackgroundResource(R.drawable.btnscore1);
            imenu5.setBackgroundResource(R.drawable.btnscore1);
        }

        TextView all  =  findViewById(R.id.all);
        TextView err  =  findViewById(R.id.err);
        TextView res  =  findViewById(R.id.result);

        // The formatted score row for the group is read, then the model is closed before the
        // values are displayed; only entries 2, 3 and 4 of the array are used.
        zScoreModel db = new zScoreModel(this,"grammar");
        String[]  vals =  db.getAllFormated1(vres+9);
        db.close();

        all.setText(vals[2]);
        err.setText(vals[3]);
        // A percentage of "75" is shown as "75%"; a null percentage, as for a group with no
        // results, is shown as "0%".
        res.setText(vals[4]==null?"0%":vals[4]+"%");
    }

    //Refresh the view whenever the activity comes to the foreground
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the scores so the results of a test just finished in zTest show up when the
        // user comes back.
        Update();
    }

    //Save the current page
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the chosen chart so onCreate can restore it after the activity is recreated.
        outState.putInt("KEY_TEXT_VALUE_vres", vres);
    }
}
