/*
 * Shows one of three place-preposition picture units in a zoomable image switcher, with a test
 * launcher, a score reset and a toggleable hint. The unit buttons set vres and call Update, which
 * swaps the picture, highlights the chosen button and reloads the stored scores for group 4 from
 * zScoreModel. vres survives activity recreation through the saved-instance bundle. The first call
 * to Update comes from onResume, after onCreate has set up the switcher factory that
 * setImageResource relies on.
 */
package me.alrino.smarteach.us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

public class zPlace extends MyActivity {

    ImageSwitcher switcher = null;
    /**
     * hint is 0 while the hint text is hidden and 1 while it is shown. vres selects the unit and
     * holds 0, 2 or 3 for the first, second and third buttons.
     */
    int hint = 0, vres = 0;
    /**
     * Cached text colours: acol marks the selected button and pcol the others. A value of 0 means
     * the colour has not been read yet.
     */
    int acol = 0, pcol = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_place);

        // Restores the unit chosen before recreation. A fresh start keeps 0, which shows the first
        // unit.
        if (savedInstanceState != null) {
            vres = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout bstart = findViewById(R.id.start);
        LinearLayout b1 = findViewById(R.id.imenu1);
        LinearLayout b2 = findViewById(R.id.imenu2);
        LinearLayout b3 = findViewById(R.id.imenu3);
        LinearLayout bclear = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // The ImageSwitcher asks this factory for the views it alternates between; each one is a
        // full-size PhotoView, so pictures can be zoomed while fitting the frame.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView photoView = new PhotoView(zPlace.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                photoView.setLayoutParams(lp);
                return photoView;
            }
        });

        // The buttons only set vres and redraw; the second and third buttons use 2 and 3, which
        // are the values Update tests.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vres = 0;
                Update();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vres = 2;
                Update();
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vres = 3;
                Update();
            }
        });

        bstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zPlace.this, zTest.class);
                // Group 4 is the number this screen also clears and reads, and the one the grammar
                // menu uses for its place row.
                intent.putExtra("groups", 4);
                startActivity(intent);
            }
        });

        bclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zScoreModel myDbHelper = new zScoreModel(bclear.getContext(), "grammar");
                // Removes the stored results for group 4; the Update that follows then shows the
                // emptied figures.
                myDbHelper.remove1(4);
                myDbHelper.close();

                Update();
            }
        });

        ImageView imgHint = findViewById(R.id.imageHint);
        TextView txtHint = findViewById(R.id.textHint);

        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hint flips between 0 and 1 on each tap. The text's visibility and the icon are
                // switched with it, so the icon offers close while the hint is open.
                if (hint == 0) {
                    hint = 1;
                    txtHint.setVisibility(View.VISIBLE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint = 0;
                    txtHint.setVisibility(View.GONE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });

        String language = Locale.getDefault().getLanguage();
        // The default unit list stays only for languages without a case below; each listed
        // language replaces it with a vocabulary line.
        txtHint.setText("UNIT 1 - Prepositions of location\nUNIT 2, 3 - Prepositions of place\n");
        switch (language) {
            case "de": //TERRITORY = Gebiet, COUNTRY = Land, CITY = Stadt, STREETS = Straßen, ADDRESS = Adresse
                txtHint.setText("TERRITORY = Gebiet, COUNTRY = Land, CITY = Stadt, STREETS = Straßen, ADDRESS = Adresse\n");
                break;
            case "ru":
                txtHint.setText("TERRITORY = территория, COUNTRY = страна, CITY = город, STREETS = улицы, ADDRESS = адрес\n");
                break;
            case "uk":
                txtHint.setText("TERRITORY = територія, COUNTRY = країна, CITY = місто, STREETS = вулиці, ADDRESS = адреса\n");
                break;
            case "fr": //TERRITORY = territoire, COUNTRY = pays, CITY = ville, STREETS = rues, ADDRESS = adresse
                txtHint.setText("TERRITORY = territoire, COUNTRY = pays, CITY = ville, STREETS = rues, ADDRESS = adresse\n");
                break;
            case "es": //TERRITORY = territorio, COUNTRY = país, CITY = ciudad, STREETS = calles, ADDRESS = dirección
                txtHint.setText("TERRITORY = territorio, COUNTRY = país, CITY = ciudad, STREETS = calles, ADDRESS = dirección\n");
                break;
            case "it": //TERRITORY = territorio, COUNTRY = paese, CITY = città, STREETS = strade, ADDRESS = indirizzo
                txtHint.setText("TERRITORY = territorio, COUNTRY = paese, CITY = città, STREETS = strade, ADDRESS = indirizzo\n");
                break;
            case "pl": //TERRITORY = terytorium, COUNTRY = kraj, CITY = miasto, STREETS = ulice, ADDRESS = adres
                txtHint.setText("TERRITORY = terytorium, COUNTRY = kraj, CITY = miasto, STREETS = ulice, ADDRESS = adres\n");
                break;
        }
    }

    /**
     * Redraws the screen for the current vres and reloads scores. Buttons and texts are looked up
     * on each call.
     */
    private void Update() {
        LinearLayout b1 = findViewById(R.id.imenu1);
        LinearLayout b2 = findViewById(R.id.imenu2);
        LinearLayout b3 = findViewById(R.id.imenu3);

        TextView txt1 = findViewById(R.id.type1);
        TextView txt2 = findViewById(R.id.type2);
        TextView txt3 = findViewById(R.id.type3);

        // The active colour is taken from txt1 before any setTextColor call. Reading it later
        // would pick up a colour already set here.
        if (acol == 0) acol = txt1.getCurrentTextColor();
        // Read once from a colour resource and then reused.
        if (pcol == 0) pcol = getResources().getColor(R.color.textactivecolor);

        // The three checks exclude each other. Any value other than 0, 2 or 3 leaves the picture,
        // colours and backgrounds as they were.
        if (vres == 3) {
            switcher.setImageResource(R.drawable.z_place3);
            txt1.setTextColor(pcol);
            txt2.setTextColor(pcol);
            txt3.setTextColor(acol);

            b1.setBackgroundResource(R.drawable.btnscore1);
            b2.setBackgroundResource(R.drawable.btnscore1);
            b3.setBackgroundResource(R.drawable.btnscore2);
        }
        if (vres == 2) {
            switcher.setImageResource(R.drawable.z_place2);
            txt1.setTextColor(pcol);
            txt2.setTextColor(acol);
            txt3.setTextColor(pcol);

            b1.setBackgroundResource(R.drawable.btnscore1);
            b2.setBackgroundResource(R.drawable.btnscore2);
            b3.setBackgroundResource(R.drawable.btnscore1);
        }
        if (vres == 0) {
            switcher.setImageResource(R.drawable.z_place1);
            txt1.setTextColor(acol);
            txt2.setTextColor(pcol);
            txt3.setTextColor(pcol);

            b1.setBackgroundResource(R.drawable.btnscore2);
            b2.setBackgroundResource(R.drawable.btnscore1);
            b3.setBackgroundResource(R.drawable.btnscore1);
        }

        TextView all = findViewById(R.id.all);
        TextView err = findViewById(R.id.err);
        TextView res = findViewById(R.id.result);

        zScoreModel myDbHelper = new zScoreModel(this, "grammar");

        // The row is read and the helper is closed before the text fields are filled. Index 2 goes
        // to all and index 3 to err without a null check.
        String[] mystring = myDbHelper.getAllFormated1(4);
        myDbHelper.close();

        all.setText(mystring[2]);
        err.setText(mystring[3]);
        String myres = "0%";
        // The percentage falls back to "0%" when index 4 is null, for example after a reset.
        if (mystring[4] != null) myres = mystring[4] + "%";
        res.setText(myres);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so scores from a finished zTest
        // are shown.
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the key that onCreate reads back, so the chosen unit survives a rotation.
        outState.putInt("KEY_TEXT_VALUE_vres", vres);
    }
}
