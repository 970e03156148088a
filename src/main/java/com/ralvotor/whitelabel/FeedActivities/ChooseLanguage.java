/*
 * Fills a simple list with each language's name from the config's languages array, in array order,
 * so a row's position is also its language's index. A tap reads that entry's code, saves it, opens
 * the main screen and closes this one.
 */
package com.ralvotor.whitelabel.FeedActivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvotor.whitelabel.R;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The language screen, shown while no language is saved. It lists the languages of the bundled
 * config and saves the chosen one as SELECTED_LANGUAGE_KEY in the preferences named by its class
 * name, then opens MainActivityNewDesign.
 */
public class ChooseLanguage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        setTitle(R.string.choose_language);

        final JSONArray languages = AppConfig.getInstance(this).languages;
        ArrayList<String> names = new ArrayList<>();
        // A null array leaves the list empty, so no tap can reach the listener below.
        for (int i = 0; languages != null && i < languages.length(); i++) {
            names.add(languages.optJSONObject(i).optString("name"));
        }
        ListView list = findViewById(R.id.language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Helper.savePreferenceString(this, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY",
                    languages.optJSONObject(position).optString("code"));
            startActivity(new Intent(this, MainActivityNewDesign.class));
            // finish takes this screen off the back stack, so Back from the main screen does not
            // return here.
            finish();
        });
    }
}
