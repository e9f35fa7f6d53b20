/*
 * Displays a web page whose address and toolbar title come from the "URL" and "title" intent
 * extras. The WebView is set up with JavaScript and a page-width layout, and its client keeps
 * every followed link inside the same view.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class WebView_Businesses extends BaseActivity2 {
    private WebView webView;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_business);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            url = extras.getString("URL");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_trackme);
        setSupportActionBar(toolbar);
        toolbar.setTitle(extras.getString("title"));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together these two settings lay the page out at its full width and then zoom out so that
        // the whole width fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // Load the initial URL
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
