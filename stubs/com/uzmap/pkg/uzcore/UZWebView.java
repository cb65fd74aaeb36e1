// Stand-in for the APICloud engine's web view (host program, not rebuilt): a WebView on the
// host's Activity that keeps the URLs and JavaScript the modules load into it.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UZWebView extends WebView {

    public final List<String> loaded = new ArrayList<>();

    public UZWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loaded.add(url);
        super.loadUrl(url, additionalHttpHeaders);
    }
}
