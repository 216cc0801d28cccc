package me.alrino.smarteach.us;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Phrasebook: the phrases of the group that the "groups" extra names, kept as the array
 * "phrases" + group.
 */
public class LearnPhrases extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int group = getIntent().getIntExtra("groups", 1);
        int phrases = getResources().getIdentifier("phrases" + group, "array", getPackageName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(phrases)));
        setContentView(list);
    }
}
