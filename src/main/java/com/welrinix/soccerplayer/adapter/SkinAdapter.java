/*
 * Feeds a RecyclerView of skins: each row shows the skin name without its ".png" suffix and
 * renders the skin image in a WebView as a spinning CSS model, and tapping a row opens
 * DetailActivity. The full list, the filtered list and the interstitial ad objects are static, so
 * every adapter instance and holder shares them. Each holder, as it is created, starts loading an
 * interstitial for the network named by SELECT_ADS. Row clicks later show that ad once the shared
 * click counter reaches INTERVAL, then reload it. The filter replaces the static filtered list,
 * which binding and the item count both read.
 */
package com.welrinix.soccerplayer.adapter;

import static com.welrinix.soccerplayer.config.Settings.ADMOB_INTER;
import static com.welrinix.soccerplayer.config.Settings.COUNTER;
import static com.welrinix.soccerplayer.config.Settings.FAN_INTER;
import static com.welrinix.soccerplayer.config.Settings.INTERVAL;
import static com.welrinix.soccerplayer.config.Settings.INTER_MOPUB;
import static com.welrinix.soccerplayer.config.Settings.SELECT_ADS;
import static com.welrinix.soccerplayer.config.Settings.Unity_INTER;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubInterstitial;
import com.welrinix.soccerplayer.DetailActivity;
import com.welrinix.soccerplayer.R;
import com.welrinix.soccerplayer.model.Skin;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SkinAdapter extends RecyclerView.Adapter {
    /**
     * Unfiltered source list that performFiltering searches; it is static, so creating a new
     * adapter replaces it for every instance.
     */
    public static ArrayList<Skin> webLists;
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public static InterstitialAd interstitialAdfb;
    public static MoPubInterstitial mInterstitial;
    /**
     * List the RecyclerView actually displays; it starts as the same reference as webLists and is
     * only swapped in publishResults.
     */
    public static ArrayList<Skin> mFilteredList;

    public Context context;
    /**
     * Set to the clicked skin's full name, including any ".png", just before DetailActivity
     * starts, so it is readable there as static state.
     */
    public static String nameimg;
    public static String filter_guide;
    public static String ulrgbr;

    /**
     * View type that inflates a skin row; any other view type inflates the progress-bar layout
     * instead.
     */
    private final int VIEW_ITEM = 0;


    /**
     * Both static lists start out pointing at the same ArrayList, so until a non-empty query is
     * filtered, edits to one are seen through the other.
     */
    public SkinAdapter(ArrayList<Skin> webLists, Context context) {
        SkinAdapter.webLists = webLists;
        SkinAdapter.mFilteredList = webLists;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows of type VIEW_ITEM get the skin layout and a ViewHolder; every other type gets a
        // ProgressViewHolder, which onBindViewHolder leaves untouched.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_skin, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ViewHolder) {
            // Reads from mFilteredList, not webLists, so i is a position in the currently filtered
            // list.
            final Skin skin = mFilteredList.get(i);
            // Only the literal ".png" is removed, wherever it occurs; for example "striker.png" is
            // shown as "striker".
            String title = skin.getName().replace(".png", "");
            ((ViewHolder) holder).txt_title.setText(title);

            try {
                // The install field supplies the skin texture URL that the page uses as the
                // background image of every model face.
                String avatarurl = mFilteredList.get(i).getInstall();

                // The page builds the 3D model purely from nested divs and the CSS classes of the
                // linked stylesheet. The skin URL is passed through cssUrl so that it cannot end
                // the url('...') value or the style block. The whole page is then URL-encoded for
                // loadData; URLEncoder writes spaces as '+', which the page would keep literally,
                // so each '+' is rewritten to %20.
                String htmlString = "<!doctype html>" +
                        "<html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta " +
                        "name=\"author\" content=\"Alex Sample\"><meta " +
                        "name=\"viewport\" content=\"width=200, height=150, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\"" +
                        " href=\"https://cdn.example/uploads/demo/skinmincraft/view.css\"><link " +
                        "rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">" +
                        "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script>" +
                        "<script>hljs.initHighlightingOnLoad();</script>" +
                        "<style>body { max-width: 200px;margin: 0 auto;}</style></head><body>" +
                        "<style>#skin-viewer *{" +
                        " background-image: url('" + cssUrl(avatarurl) + "'); }</style><div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\">" +
                        "<div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div></body></html>";

                ((ViewHolder) holder).avatar_url.loadData(URLEncoder.encode(htmlString, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");


            } catch (UnsupportedEncodingException uee) {
                // UTF-8 is always supported, so this branch only logs; the row would then keep its
                // title without a preview.
                Log.e("webview", "", uee);
            }


            ((ViewHolder) holder).cd_klik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    // The listener captures this row's skin and position at bind time, so a rebind
                    // after filtering installs a new listener with the new values.
                    nameimg = skin.getName();
                    Intent intent = new Intent(context, DetailActivity.class);
                    // Passes the index within the filtered list, not within webLists.
                    intent.putExtra("position", i);
                    context.startActivity(intent);
                    // An interstitial is shown once the click counter reaches the interval
                    if (COUNTER >= INTERVAL) {
                        // COUNTER is reset after any threshold click, even when the chosen network
                        // has nothing ready to show. With INTERVAL 3, clicks at COUNTER 0, 1 and 2
                        // only increment it, and the fourth click shows an ad and resets it to 0.
                        switch (SELECT_ADS) {
                            case "ADMOB":
                                // The reference is null until a holder's load callback succeeds,
                                // or again after a failed load.
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show((Activity) context);
                                    // A new load begins right after showing, so that a fresh ad
                                    // can be ready by the next threshold.
                                    AdRequest adRequest = new AdRequest.Builder().build();

                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(context, ADMOB_INTER, adRequest,
                                            new InterstitialAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                                    // The mInterstitialAd reference will be null until
                                                    // an ad is loaded.
                                                    mInterstitialAd = interstitialAd;
                                                }

                                                @Override
                                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                    // Clearing the reference makes the next threshold
                                                    // click log and skip rather than show an ad.
                                                    mInterstitialAd = null;

                                                }
                                            });
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                                break;

                            case "FACEBOOK":
                                // Shows only a fully loaded ad; in both branches loadAd is called
                                // again to prepare the next one.
                                if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                                    interstitialAdfb.show();
                                    interstitialAdfb.loadAd();
                                } else {
                                    interstitialAdfb.loadAd();
                                }

                                break;

                            case "MOPUB":
                                // As with the Facebook case, the ad is shown only when ready, and
                                // a reload always follows.
                                if (mInterstitial.isReady()) {
                                    mInterstitial.show();
                                    mInterstitial.load();
                                } else {
                                    mInterstitial.load();
                                }
                                break;

                            case "STARTAPP":
                                StartAppAd.showAd(context);
                                break;

                            case "UNITY":
                                // Unity ads are shown only when the placement reports ready; no
                                // load is requested here.
                                if (UnityAds.isReady(Unity_INTER)) {
                                    UnityAds.show((Activity) context, Unity_INTER);
                                }
                                break;

                        }
                        // The counter lives in Settings, so clicks in any list that uses it count
                        // toward the same interval.
                        COUNTER = 0;
                    } else {
                        COUNTER++;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null filtered list is reported as an empty list rather than failing.
        return (mFilteredList == null) ? 0 : mFilteredList.size();
    }

    /**
     * Percent-encodes every character that could close the quoted CSS url() value or the
     * surrounding style tag: quotes, backslash, angle brackets, parentheses, control characters
     * and DEL. For example "a'b(1)" becomes "a%27b%281%29". String.valueOf turns a null URL into
     * the text "null".
     */
    private static String cssUrl(String url) {
        String value = String.valueOf(url);
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '(' || c == ')' || c < 0x20 || c == 0x7f) {
                // Writes the character code as two uppercase hex digits after '%', such as %27 for
                // a single quote.
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Holds one row's views; being an inner class, it reads the adapter's context when it loads
     * ads.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cd_klik;

        public WebView avatar_url;
        public TextView txt_title;


        @SuppressLint("SetJavaScriptEnabled")
        public ViewHolder(View view) {
            super(view);

            // The WebView that displays the generated skin page.
            avatar_url = view.findViewById(R.id.imageView);

            WebSettings webSettings = avatar_url.getSettings();
            // JavaScript is needed for the script the page loads and runs on load.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(avatar_url, true);

            // A transparent background lets the card show behind the skin preview.
            avatar_url.setBackgroundColor(Color.TRANSPARENT);
            webSettings.setLoadWithOverviewMode(true);
            // Starts at 50% scale; together with the wide viewport and overview mode, the 200px
            // page fits inside the row.
            avatar_url.setInitialScale(50);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            txt_title = view.findViewById(R.id.txt_title);
            cd_klik = view.findViewById(R.id.cd_klik);

            // Each new holder starts a fresh load and replaces the shared static ad object, so the
            // last load to finish or fail decides what a click can show.
            switch (SELECT_ADS) {
                case "ADMOB":
                    AdRequest adRequest = new AdRequest.Builder().build();

                    com.google.android.gms.ads.interstitial.InterstitialAd.load(context, ADMOB_INTER, adRequest,

                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;


                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    mInterstitialAd = null;


                                }
                            });
                    break;

                case "FACEBOOK":
                    // The Facebook interstitial object is replaced on every holder creation, and
                    // loading starts immediately.
                    interstitialAdfb = new InterstitialAd(context, FAN_INTER);
                    interstitialAdfb.loadAd();
                    break;

                case "MOPUB":
                    // The cast requires the adapter's context to be an Activity; the click
                    // handler's casts for ADMOB and UNITY need the same.
                    mInterstitial = new MoPubInterstitial((Activity) context, INTER_MOPUB);
                    mInterstitial.load();
                    break;
            }

        }
    }

    /**
     * Holder for the progress-bar row; it holds no views and needs no binding.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Each call returns a new Filter; its results are applied to the static filtered list that
     * this adapter displays.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Skin> result;
                // An empty query restores the full list by reference rather than by copy.
                if (charString.isEmpty()) {
                    result = webLists;
                } else {
                    ArrayList<Skin> filteredList = new ArrayList<>();


                    for (Skin skin : webLists) {


                        // Case-insensitive substring match on the full name, including any ".png";
                        // for example "RO" matches "ronaldo.png". Lowercasing uses the default
                        // locale.
                        if (skin.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(skin);
                        }
                    }

                    // This runs on the filter's thread, so mFilteredList, which the list reads, is
                    // only replaced in publishResults.
                    result = filteredList;


                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;


                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the main thread, so the displayed list is swapped
                // there.
                mFilteredList = (ArrayList<Skin>) filterResults.values;

                // Every row is rebound, because positions in the new list do not line up with
                // positions in the old one.
                notifyDataSetChanged();
            }
        };
    }


}
