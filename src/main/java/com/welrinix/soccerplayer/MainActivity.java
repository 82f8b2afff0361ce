/*
 * Builds the home screen: a searchable list of the skins defined in resources, and a button that
 * opens SkinActivity. skins() pairs two string arrays by index into Skin objects, and search()
 * wires an EditText to an adapter's Filter; SkinActivity reuses both helpers. When SELECT_ADS is
 * "UNITY", the interstitial placement is loaded before any row can be clicked.
 */
package com.welrinix.soccerplayer;

import static com.welrinix.soccerplayer.config.Settings.SELECT_ADS;
import static com.welrinix.soccerplayer.config.Settings.Unity_INTER;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.welrinix.soccerplayer.adapter.SkinAdapter;
import com.welrinix.soccerplayer.model.Skin;

import java.util.ArrayList;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Unity shows only a placement that is ready, so it is loaded once at the start.
        if (SELECT_ADS.equals("UNITY")) {
            UnityAds.load(Unity_INTER);
        }

        // Each call to skins() builds a new list from resources, so this adapter does not share
        // its list with SkinActivity's.
        SkinAdapter adapter = new SkinAdapter(skins(this), this);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        search(findViewById(R.id.search), adapter.getFilter());

        findViewById(R.id.btn_skins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the browse-and-preview screen with no extras.
                startActivity(new Intent(MainActivity.this, SkinActivity.class));
            }
        });
    }

    /**
     * The skins that ship in res/values/skins.xml: a name and, at the same index, its URL.
     */
    public static ArrayList<Skin> skins(Context context) {
        String[] names = context.getResources().getStringArray(R.array.skin_names);
        String[] urls = context.getResources().getStringArray(R.array.skin_urls);
        ArrayList<Skin> skins = new ArrayList<>();
        // The loop runs over names only, so urls needs at least as many entries. Extra URLs are
        // ignored, and a shorter urls array throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < names.length; k++) {
            skins.add(new Skin(names[k], urls[k]));
        }
        return skins;
    }

    /**
     * Filters the list with each change of the search text.
     */
    public static void search(EditText editText, final Filter filter) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters on the whole current text, not just the typed part.
                // Filter.filter works off the UI thread and publishes later, so callers see the
                // new rows only after the main looper runs.
                filter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
