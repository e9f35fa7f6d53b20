/*
 * Loads a URL passed in the intent extras into a WebView and asks for confirmation before the user
 * leaves. A progress dialog is shown at start and dismissed when a page finishes loading. The
 * "requestFor" extra sets requestType, which decides the exit: "due_amount", compared ignoring
 * case, just finishes this screen, while any other value, or none, brings MainMenu forward with
 * CLEAR_TOP first. The back key and the toolbar up arrow build the same two-button dialog.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.enums.ErrorMessage;

public class WebViewActivity extends BaseActivity2 {
    ProgressDialog progressDialog;
    /**
     * Defaults to an empty string so the comparisons on leaving work when no extras arrive.
     */
    String requestType = "";
    Bundle extras;
    private WebView webView;

    @Override
    public void onBackPressed(){
        String t=" ",msg = " ";
        if(requestType.equalsIgnoreCase("due_amount")){
            t = "Payment";
            msg = "Are you sure you want to go back to payment screen?";
        }
        else{
            t = ErrorMessage.UpgradePackageTitle.toString();
            msg = "Are you sure you want to go back to home?";
        }

        MaterialDialog.Builder dialog = DialogUtils.buildTwoButtonDialog(WebViewActivity.this, t, msg, "YES", "NO");

        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                materialDialog.dismiss();
                // Only non-payment requests are sent to MainMenu; "due_amount" returns to the
                // screen that launched this one.
                if(!requestType.equalsIgnoreCase("due_amount")) {
                    Intent intent = new Intent(WebViewActivity.this, MainMenu.class);
                    // With CLEAR_TOP, if MainMenu is already in the task, the activities above it
                    // are removed and it is brought to the front.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });

        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        // Shown before loading starts; it is hidden in onPageFinished, or at once if nothing is loaded.
        progressDialog = AppUtils.showProgressDialog(this,progressDialog);
        webView = (WebView) findViewById(R.id.webview);
        toolbar.setTitle("Make Payment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        extras = getIntent().getExtras();
        if (extras != null) {
            // JavaScript is turned on, and overview mode with a wide viewport scales pages to fit
            // the screen width.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading every link in this same WebView keeps navigation inside the
                    // activity; returning true marks the URL as handled.
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after each finished page, including redirects, so the dismiss call may
                    // happen more than once.
                    AppUtils.dismissProgressDialog(progressDialog);
                }
            });

            // requestType is read after loading starts; it is only used when the user tries to
            // leave.
            webView.loadUrl(extras.getString("Url"));
            requestType = extras.getString("requestFor", "");
        } else {
            AppUtils.dismissProgressDialog(progressDialog);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Same titles, message and exit rules as onBackPressed.
                String t=" ",msg = " ";
                if(requestType.equalsIgnoreCase("due_amount")){
                    t = "Payment";
                    msg = "Are you sure you want to go back to payment screen?";
                }
                else{
                    t = ErrorMessage.UpgradePackageTitle.toString();
                    msg = "Are you sure you want to go back to home?";
                }

                MaterialDialog.Builder dialog = DialogUtils.buildTwoButtonDialog(WebViewActivity.this, t, msg, "YES", "NO");

                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        if(!requestType.equalsIgnoreCase("due_amount")) {
                            Intent intent = new Intent(WebViewActivity.this, MainMenu.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }
                });

                dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the event so the default up navigation does not also
                // run.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
