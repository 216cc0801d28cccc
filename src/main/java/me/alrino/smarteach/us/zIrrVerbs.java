package me.alrino.smarteach.us;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Irregular verbs: base form, past simple and past participle, a verb a line.
 */
public class zIrrVerbs extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.irrverbs)));
        setContentView(list);
    }
}
