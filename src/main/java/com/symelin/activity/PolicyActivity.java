/*
 * Shows a web page inside the app under a title taken from the launching intent. The URL is read
 * from the keyType extra and loaded into a WebView. Its client keeps every link inside the view
 * and shows a non-cancellable progress dialog from each page start until that page finishes. Back
 * and the toolbar arrow both close the screen.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;

import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PolicyActivity extends AppCompatActivity {

    public Context context;
    public SessionStore session;
    public Toolbar toolbar;
    public String title;
    public String url;
    public ProgressDialog progressDialog;
    public WebView webView;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Finishes at once, so back closes the screen rather than stepping back through pages opened
     * in the WebView.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_policy);
        context = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        try {

            Bundle b = getIntent().getExtras();
            if (b != null) {

                // The title is read under keyTitle. Both title and url stay null when the intent
                // carries no extras.
                title = (String) b.get(AppConfig.keyTitle);

                url = (String) b.get(AppConfig.keyType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.content);

        // Set before loadUrl so the first page also triggers the progress callbacks.
        webView.setWebViewClient(new PolicyWebViewClient());

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.loadUrl(url);
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            // The message is reset on every page start. The guarded showProgress keeps redirects
            // from opening a second dialog.
            progressDialog.setMessage(AppConfig.pleaseWaitMessage);

            showProgress();

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // The dialog is dismissed only here, so, being non-cancellable, it blocks the screen
            // until the page has finished loading.
            dismissProgress();

        }
    }
}
