/*
 * Drives MainActivity and DetailActivity under Robolectric with the skins from resources. The
 * tests cover listing with previews, case-insensitive search, opening the detail of a filtered
 * row, and the interstitial counter for each ad network. The h2000dp screen is tall enough for all
 * five rows to be attached at once, so getChildAt reaches each one. Ads are detected by counting
 * log lines under each network's tag, so the static settings and the log are reset before each
 * test.
 */
package com.welrinix.soccerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrinix.soccerplayer.adapter.SkinAdapter;
import com.welrinix.soccerplayer.config.Settings;
import com.welrinix.soccerplayer.model.Skin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {
    static final String[] TITLES = {"Striker", "Goalkeeper", "Midfielder", "Defender", "Captain"};

    @Before
    public void resetSettings() {
        Settings.SELECT_ADS = "ADMOB";
        Settings.COUNTER = 0;
        ShadowLog.clear();
    }

    static ArrayList<String> titles(RecyclerView list) {
        ArrayList<String> titles = new ArrayList<>();
        // Reads only attached rows, so it reflects what is on screen rather than the adapter's
        // count.
        for (int k = 0; k < list.getChildCount(); k++) {
            titles.add(((TextView) list.getChildAt(k).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        // setText fires the TextWatcher, but the filter result is published through the main
        // looper. Idling it applies the new rows before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Filters as the filter's own thread does on a device, without publishing the result. */
    static void filterOnly(Filter filter, String text) {
        // Reflection is needed because performFiltering is protected. The returned results are
        // discarded.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, text));
    }

    static String page(WebView webView) throws Exception {
        // Decodes the data last passed to loadData so that plain substrings such as the url('…')
        // of the image can be matched.
        return URLDecoder.decode(shadowOf(webView).getLastLoadData().data, "utf-8");
    }

    @Test
    public void browseShowsEverySkinWithItsPreview() throws Exception {
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recyclerView);

        // Rows appear in the same order as the resource arrays.
        assertEquals(Arrays.asList(TITLES), titles(list));
        for (int k = 0; k < TITLES.length; k++) {
            assertTrue(page(list.getChildAt(k).findViewById(R.id.imageView))
                    .contains("url('https://skins.example/uploads/skins/" + TITLES[k] + ".png')"));
        }
    }

    @Test
    public void searchKeepsMatchingRowsInAnyCase() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // Until the result is published, the adapter still counts the rows that the list shows.
        filterOnly(((SkinAdapter) list.getAdapter()).getFilter(), "keeper");
        // Filtering without publishing changes nothing visible: the count stays at five.
        assertEquals(TITLES.length, list.getAdapter().getItemCount());

        // "ER" ignores case. Striker, Goalkeeper, Midfielder and Defender contain "er"; Captain
        // does not.
        type(activity, "ER");
        assertEquals(Arrays.asList("Striker", "Goalkeeper", "Midfielder", "Defender"), titles(list));
        // "zzz" leaves no attached rows. The empty query after it restores all five in their first
        // order.
        type(activity, "zzz");
        assertEquals(0, list.getChildCount());
        type(activity, "");
        assertEquals(Arrays.asList(TITLES), titles(list));
    }

    @Test
    public void clickOpensDetailOfTheFilteredRow() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // After this filter, row 0 is Goalkeeper, whereas in the full list it is Striker. The test
        // therefore proves the detail uses the filtered position.
        type(activity, "keeper");

        list.getChildAt(0).performClick();
        // The click only records the intent, so the detail activity is built from it here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("Goalkeeper", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://skins.example/uploads/skins/Goalkeeper.png",
                shadowOf((WebView) detail.findViewById(R.id.imageView)).getLastLoadedUrl());
    }

    @Test
    public void everyNetworkShowsOneInterstitialAfterTheInterval() {
        // Each pair holds a SELECT_ADS value and the log tag that network writes when it shows an
        // interstitial.
        String[][] networks = {{"ADMOB", "AdMob"}, {"FACEBOOK", "FacebookAds"}, {"MOPUB", "MoPub"},
                {"STARTAPP", "StartApp"}, {"UNITY", "UnityAds"}};
        for (String[] network : networks) {
            Settings.SELECT_ADS = network[0];
            Settings.COUNTER = 0;
            RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recyclerView);

            // With INTERVAL at 3, these three clicks only count: nothing is logged and COUNTER
            // reaches 3.
            for (int k = 0; k < Settings.INTERVAL; k++) {
                list.getChildAt(0).performClick();
            }
            assertEquals(network[0], 0, ShadowLog.getLogsForTag(network[1]).size());
            assertEquals(Settings.INTERVAL, Settings.COUNTER);

            // The fourth click logs exactly one interstitial and resets COUNTER to 0.
            list.getChildAt(0).performClick();
            assertEquals(network[0], 1, ShadowLog.getLogsForTag(network[1]).size());
            assertEquals(0, Settings.COUNTER);
        }
    }

    @Test
    public void adNotReadyShowsNothingButRestartsTheCount() {
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recyclerView);
        // Clearing the shared AdMob ad and setting COUNTER to INTERVAL makes the next click the
        // one that would show an ad.
        SkinAdapter.mInterstitialAd = null;
        Settings.COUNTER = Settings.INTERVAL;

        list.getChildAt(0).performClick();

        // Nothing is logged, yet the count still restarts at 0.
        assertEquals(0, ShadowLog.getLogsForTag("AdMob").size());
        assertEquals(0, Settings.COUNTER);
    }

    @Test
    public void previewEscapesQuotesAndBracketsOfTheUrl() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ArrayList<Skin> skins = new ArrayList<>();
        // This URL holds a quote, parentheses, a double quote and angle brackets. The page must
        // carry them as %27, %28, %29, %22, %3C and %3E inside url('…').
        skins.add(new Skin("a.png", "https://x.example/a'b(1)\"<c>.png"));
        list.setAdapter(new SkinAdapter(skins, activity));
        // Idling lets the replacement adapter's row be laid out before getChildAt reads it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page(list.getChildAt(0).findViewById(R.id.imageView))
                .contains("url('https://x.example/a%27b%281%29%22%3Cc%3E.png')"));
    }
}
