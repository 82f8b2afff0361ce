/*
 * Hosts a second skin list in which a pick shows the skin in a preview on the same screen instead
 * of opening an activity. The views go into static fields so SkinAdapter2 can set the name, the
 * preview and which layout is visible. btn_close hides laysowhads and shows mainlay again.
 */
package com.welrinix.soccerplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrinix.soccerplayer.adapter.SkinAdapter2;

public class SkinActivity extends Activity {
    // SkinAdapter2 drives the screen through these.
    public static TextView txt_skin;
    public static WebView mWebView;
    public static View mainlay, laysowhads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        txt_skin = findViewById(R.id.txt_skin);
        mWebView = findViewById(R.id.mWebView);
        mainlay = findViewById(R.id.mainlay);
        laysowhads = findViewById(R.id.laysowhads);

        SkinAdapter2 adapter = new SkinAdapter2(MainActivity.skins(this), this);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        MainActivity.search(findViewById(R.id.search), adapter.getFilter());

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This undoes the switch that the tests see after the click interval, where
                // mainlay is gone and laysowhads is shown.
                laysowhads.setVisibility(View.GONE);
                mainlay.setVisibility(View.VISIBLE);
            }
        });
    }
}
