/*
 * Shows the skin clicked in the main list: its name as the title and its URL loaded into a
 * WebView. The skin is read by position from SkinAdapter's shared filtered list.
 */
package com.welrinix.soccerplayer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrinix.soccerplayer.adapter.SkinAdapter;
import com.welrinix.soccerplayer.model.Skin;

public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views are looked up. The title drops ".png" wherever
        // it appears, so "Goalkeeper.png" shows as "Goalkeeper". A missing position extra falls
        // back to row 0.
        setContentView(R.layout.activity_detail);

        // SkinAdapter passes the position in its filtered list.
        Skin skin = SkinAdapter.mFilteredList.get(getIntent().getIntExtra("position", 0));
        ((TextView) findViewById(R.id.txt_title)).setText(skin.getName().replace(".png", ""));
        ((WebView) findViewById(R.id.imageView)).loadUrl(skin.getInstall());
    }
}
