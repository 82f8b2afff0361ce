/*
 * Builds the rows of a skin list, each showing the skin's name and a small spinning 3D preview
 * drawn in its own WebView from an HTML page that uses the skin's image URL as its background. The
 * adapter reads from a static filtered list that starts as the full list and is replaced by the
 * Filter's results; getItemCount and onBindViewHolder both read that same list. Tapping a row
 * stores the skin in static fields, writes its name into SkinActivity's text view, loads a larger
 * preview into SkinActivity's WebView and advances a click counter in Settings that periodically
 * swaps two SkinActivity layouts. The lists are static, so building a new adapter replaces them
 * for every existing instance too.
 */
package com.welrinix.soccerplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrinix.soccerplayer.R;
import com.welrinix.soccerplayer.SkinActivity;
import com.welrinix.soccerplayer.config.Settings;
import com.welrinix.soccerplayer.model.Skin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SkinAdapter2 extends RecyclerView.Adapter {

    /**
     * RecyclerView's default getItemViewType returns 0, which equals this value, so rows are
     * inflated from list_skin2 and bound as skins.
     */
    private final int VIEW_ITEM = 0;

    /**
     * webLists is the full source and mFilteredList is what is displayed; both point at the same
     * list object until a non-empty query gives mFilteredList a new list.
     */
    public static ArrayList<Skin> webLists,mFilteredList;
    public Context context;
    /**
     * Name of the most recently tapped skin, set in the row click handler.
     */
    public static String nameimg;
    /**
     * Install value (the image URL used for the preview) of the most recently tapped skin.
     */
    public static String installskin;
    public static String ulrgbr;



    /**
     * Both static fields take the caller's list reference without copying, so later changes to
     * that list appear after notifyDataSetChanged.
     */
    public SkinAdapter2(ArrayList<Skin> webLists, Context context) {
        SkinAdapter2.webLists = webLists;
        SkinAdapter2.mFilteredList = webLists;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_skin2, parent, false);
            return new ViewHolder(v);
        } else {
            // Any other view type gets the progress-bar layout, whose holder carries no data and
            // is not bound.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_progressbar, parent, false);
            return new SkinAdapter2.ProgressViewHolder(v);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        // Only skin rows are bound; progress holders keep their inflated layout as is.
        if (holder instanceof ViewHolder) {
        final Skin skin = mFilteredList.get(position);
        // replace removes every ".png" occurrence, not just a suffix: "steve.png" becomes "steve".
        final String title = skin.getName().replace(".png","");

         ((ViewHolder) holder).txt_title.setText(title);
            // loadData treats non-base64 data as percent-encoded, so the page is URL-encoded;
            // URLEncoder writes spaces as "+", which are turned into "%20" so they are not read as
            // literal plus signs. On an encoding failure the error is only logged and a recycled
            // WebView keeps its earlier page.
            try {
                // Inserted verbatim into the CSS url('...') so every face div under #skin-viewer
                // draws from the same skin texture.
                final String avatarurl = mFilteredList.get(position).getInstall();
                // Viewport 200x150 and body max-width 200px size the page to the row; each of
                // head, body, both arms and both legs gets six face divs (top, left, front, right,
                // back, bottom) plus an accessory layer of six more.
                final String htmlString = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta name=\"author\" content=\"Alex Sample\"><meta name=\"viewport\" content=\"width=200, height=150, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
            + "<link rel=\"stylesheet\" href=\"https://skins.example/uploads/demo/skinmincraft/view.css\">"
            + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">"
            + "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script><script>hljs.initHighlightingOnLoad();</script><style>body { max-width: 200px;margin: 0 auto;}</style></head>"
            + "<body><style>#skin-viewer *{ background-image: url('" + avatarurl + "'); }</style><div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\">"
			+ "<div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
            + "<div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
            + "<div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
            + "<div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
            + "<div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
            + "<div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
            + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div></body></html>";

            ((ViewHolder) holder).avatar_url.loadData(URLEncoder.encode(htmlString, "utf-8").replaceAll("\\+", "%20"),"text/html", "utf-8");
        }catch (UnsupportedEncodingException uee){Log.e("webview", "", uee);}
            ((ViewHolder) holder).cd_klik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // skin is the item captured at bind time, so the click acts on the row as it
                    // was last bound.
                    nameimg = skin.getName();
                    installskin = skin.getInstall();
                    // SkinActivity's static views must be set up before any row is tapped, since
                    // they are used directly here.
                    SkinActivity.txt_skin.setText(nameimg);
                    try {
                        final String avatarurl = skin.getInstall();
                        // Same body markup as the row preview, but with an 800-wide, 100-high
                        // viewport, body max-width 800px, a leading line break and a different
                        // stylesheet.
                        final String htmlString = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta name=\"author\" content=\"Alex Sample\"><meta name=\"viewport\" content=\"width=800, height=100, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                                + "<link rel=\"stylesheet\" href=\"https://skins.example/uploads/demo/skinmincraft/minecraft-skinviewer.css\">"
                                + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">"
                                + "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script><script>hljs.initHighlightingOnLoad();</script><style>body { max-width: 800px;margin: 0 auto;}</style></head>"
                                + "<body><br/><style>#skin-viewer *{ background-image: url('" + avatarurl + "'); }</style><div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\">"
                                + "<div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div></body></html>";

                        // Encoded the same way as the row preview, with spaces as "%20".
                        SkinActivity.mWebView.loadData(URLEncoder.encode(htmlString, "utf-8").replaceAll("\\+", "%20"),"text/html", "utf-8");
                    }catch (UnsupportedEncodingException uee){Log.e("webview", "", uee);}

                    // Every INTERVAL clicks, switch to the alternate layout and restart the count
                    if(Settings.COUNTER >= Settings.INTERVAL) {
                        // Hides the main layout and shows the other one; the two stay swapped
                        // until other code changes them.
                        SkinActivity.mainlay.setVisibility(View.GONE);
                        SkinActivity.laysowhads.setVisibility(View.VISIBLE);
                        // With INTERVAL 3 and COUNTER starting at 0, the first three taps raise it
                        // to 3 and the fourth passes the test, swaps layouts and resets it, so the
                        // swap comes on every fourth tap.
                        Settings.COUNTER = 0;
                    }else{
                        Settings.COUNTER ++;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null filtered list so an empty count is reported instead of a crash.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    /**
     * Configures its WebView once, when the holder is created, so each bind only needs to load the
     * new page.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_title;
        public WebView avatar_url;
        public RelativeLayout cd_klik;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar_url = itemView.findViewById(R.id.imageView);
            final WebSettings settings = avatar_url.getSettings();
            // JavaScript is needed for the highlight.js script the preview page loads and runs on
            // load.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Wide viewport together with overview mode and the 50 percent initial scale fits the
            // fixed-width page into the row's WebView.
            settings.setUseWideViewPort(true);
            // Lets this WebView accept third-party cookies from the remote stylesheet and script
            // hosts.
            CookieManager.getInstance().setAcceptThirdPartyCookies(avatar_url,true);
            // Transparent background lets the row layout show through around the spinning model.
            avatar_url.setBackgroundColor(Color.TRANSPARENT);
            settings.setLoadWithOverviewMode(true);
            avatar_url.setInitialScale(50);
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            txt_title = itemView.findViewById(R.id.txt_title);
            cd_klik = itemView.findViewById(R.id.cd_klik);
        }
    }

    /**
     * Holder for the progress layout; it needs no view references.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Matches a case-insensitive substring of the skin's full name, extension included; an empty
     * query restores the full list reference itself. A null query would throw at toString.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Skin> result;
                if (charString.isEmpty()) {
                    result = webLists;
                } else {
                    ArrayList<Skin> filteredList = new ArrayList<>();
                    for (Skin w : webLists) {
                        // Both sides are lowercased, so "Ste" matches "steve.png", and "png"
                        // matches every name that contains it.
                        if (w.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(w);
                        }
                    }
                    result = filteredList;
                }
                // Per Android's Filter contract, this runs off the UI thread and publishResults
                // runs on it.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shared static list and redraws every row, because positions no longer
                // line up with the old list.
                mFilteredList = (ArrayList<Skin>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
