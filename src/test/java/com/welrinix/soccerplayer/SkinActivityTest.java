/*
 * Tests SkinActivity as a user reaches it: openFromMain clicks btn_skins on MainActivity and
 * builds SkinActivity from the intent that click recorded. The tests check that a pick fills the
 * static name and preview views, that the click after INTERVAL switches to laysowhads until
 * btn_close, and that search ignores case. COUNTER is static and shared across tests, so it is
 * reset to 0 first.
 */
package com.welrinix.soccerplayer;

import static com.welrinix.soccerplayer.MainActivityTest.TITLES;
import static com.welrinix.soccerplayer.MainActivityTest.filterOnly;
import static com.welrinix.soccerplayer.MainActivityTest.page;
import static com.welrinix.soccerplayer.MainActivityTest.titles;
import static com.welrinix.soccerplayer.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrinix.soccerplayer.adapter.SkinAdapter2;
import com.welrinix.soccerplayer.config.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SkinActivityTest {
    SkinActivity activity;
    RecyclerView list;

    @Before
    public void openFromMain() {
        Settings.COUNTER = 0;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_skins).performClick();
        // setup() runs the whole lifecycle, so the list already has its rows when the tests start.
        activity = Robolectric.buildActivity(SkinActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void pickShowsNameAndLargePreview() throws Exception {
        // Row 1 is Goalkeeper. Unlike DetailActivity's title, this name keeps its ".png" suffix.
        list.getChildAt(1).performClick();

        assertEquals("Goalkeeper.png", SkinActivity.txt_skin.getText().toString());
        assertTrue(page(SkinActivity.mWebView).contains("url('https://skins.example/uploads/skins/Goalkeeper.png')"));
    }

    @Test
    public void adPauseAfterTheIntervalAndCloseBringsTheListBack() {
        // With INTERVAL at 3, three picks leave the list showing and laysowhads hidden.
        for (int k = 0; k < Settings.INTERVAL; k++) {
            list.getChildAt(0).performClick();
        }
        assertEquals(View.VISIBLE, SkinActivity.mainlay.getVisibility());
        assertEquals(View.GONE, SkinActivity.laysowhads.getVisibility());

        // The fourth pick hides mainlay, shows laysowhads and resets COUNTER to 0.
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, SkinActivity.mainlay.getVisibility());
        assertEquals(View.VISIBLE, SkinActivity.laysowhads.getVisibility());
        assertEquals(0, Settings.COUNTER);

        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.VISIBLE, SkinActivity.mainlay.getVisibility());
        assertEquals(View.GONE, SkinActivity.laysowhads.getVisibility());
    }

    @Test
    public void searchKeepsMatchingSkins() {
        // Filtering alone is not published, so all five rows still count.
        filterOnly(((SkinAdapter2) list.getAdapter()).getFilter(), "keeper");
        assertEquals(TITLES.length, list.getAdapter().getItemCount());
        // "cApT" matches only Captain, which shows that case is ignored.
        type(activity, "cApT");
        assertEquals(Arrays.asList("Captain"), titles(list));
        type(activity, "");
        assertEquals(Arrays.asList(TITLES), titles(list));
    }
}
