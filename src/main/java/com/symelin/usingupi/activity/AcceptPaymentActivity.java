/*
 * Fetches a payment QR code from the server and shows it, with a choice between a "main" and a
 * "dmr" tab, and lets the user save the framed QR layout as an image. onCreate wires the views,
 * fills in the name, contact and site text, styles the buttons for the default "main" tab and
 * sends the first request. requestQrCode posts through QrCodeRequest with this activity as the
 * listener, so each reply lands in onResponse. onResponse closes the wait dialog and either hands
 * the returned string to ImageLoader or shows an error dialog. The download button renders
 * qrLayout into a bitmap with captureView and passes it to BitmapSaver.
 */
package com.symelin.usingupi.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import image.ImageLoader;
import media.BitmapSaver;
import qrcode.QrCodeRequest;
import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click handler and its own network callback, so every request it sends
 * reports back into onResponse on this same instance.
 */
public class AcceptPaymentActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public ResponseListener responseListener;
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;
    public RelativeLayout qrLayout;
    public ImageView qrCodeImage;
    public TextView outletText, callText, webText;
    public LinearLayout dmrView, saveView;
    /**
     * selectedTab holds "main" or "dmr" and starts as "main" to match the initial button styling;
     * qrCodeValue keeps the last non-empty "QR" response.
     */
    public String qrCodeValue = "", selectedTab = "main";
    public Button mainButton, dmrButton;

    static {
        // Runs once when the class loads and turns on AppCompat vector-drawable loading from
        // resources for the whole process, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_acceptpayment);

        context = this;
        responseListener = (ResponseListener) this;
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The wait dialog cannot be dismissed by the user; only hideProgress closes it, and that
        // is called at the start of onResponse.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        qrLayout = findViewById(R.id.file);
        // The drawing cache is turned on here so that the download case can call buildDrawingCache
        // on this layout.
        qrLayout.setDrawingCacheEnabled(true);
        saveView = findViewById(R.id.idForSaveView);
        qrCodeImage = findViewById(R.id.QR_CODE);
        outletText = findViewById(R.id.outlet);
        outletText.setText(sessionManager.getFirstName() + " " + sessionManager.getLastName());
        callText = findViewById(R.id.call);
        callText.setText("Customer Care Number " + sessionManager.getContact());
        webText = findViewById(R.id.web);
        webText.setText(AppConfig.siteHost);
        dmrView = findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        // The selected tab uses black text on edittext_icon and the unselected tab uses white text
        // on selector_iconcolor; this starting state matches selectedTab "main".
        mainButton.setTextColor(Color.BLACK);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
        dmrButton.setTextColor(Color.WHITE);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
        // The row is shown only for the exact string "true"; any other value, such as "TRUE" or
        // "", hides it.
        if (sessionManager.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        // The first request goes out as soon as the views are ready, for the default "main" tab.
        requestQrCode(selectedTab);
        findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code falls to the default branch and does
        // nothing.
        switch (requestCode) {

            case 1: {

                try {

                    // Initial
                    Map<String, Integer> perms = new HashMap<>();
                    // The map is seeded with READ_EXTERNAL_STORAGE as granted, and the loop below
                    // overwrites that entry if the system reports it, for example with
                    // PERMISSION_DENIED.
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                    // Fill with results
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
            break;
            default:
                // Ignore all other requests.
                break;
        }
    }

    @Override
    public void onResponse(String tag, String response) {

        try {
            // The dialog is dismissed before the tag is checked, so it closes for every reply,
            // including errors.
            hideProgress();

            if (tag.equals("QR")) {
                // An empty "QR" reply leaves qrCodeValue and the current image unchanged.
                if (response.length() > 0) {
                    qrCodeValue = response;
                    ImageLoader.load(qrCodeImage, qrCodeValue, null);

                }
            } else {

                // Any tag other than "QR" shows an error dialog whose title is the tag itself and
                // whose text is the response.
                if (tag.equals("FAILED")) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(tag)
                            .setContentText(response).show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(tag)
                            .setContentText(response).show();
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.main:
                    try {
                        // selectedTab is set before the request goes out, and requestQrCode
                        // catches its own exceptions, so the button restyling below still runs
                        // when the request fails.
                        selectedTab = "main";
                        requestQrCode("main");
                        mainButton.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                        dmrButton.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;

                case R.id.dmr:
                    try {
                        selectedTab = "dmr";
                        // Mirrors the "main" case: it switches to "dmr", re-requests the code and
                        // swaps the two button styles.
                        requestQrCode("dmr");
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;

                case R.id.download:
                    // The saved image comes from captureView, which draws the layout onto a new
                    // canvas rather than reading the drawing cache.
                    qrLayout.buildDrawingCache();
                    Bitmap b = captureView(qrLayout);
                    // The saved name is the current time in milliseconds, then an underscore, then
                    // the app name, so two saves in the same millisecond would get the same name;
                    // b is null if captureView failed.
                    BitmapSaver.save(this, b, System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.");
                    break;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends an asynchronous request; the result arrives later in onResponse under the tag set by
     * QrCodeRequest, and the dialog shown here stays up until then.
     */
    public final void requestQrCode(String type) {

        try {

            // When offline, no dialog is shown and nothing is sent, so the last image stays on
            // screen.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(context.getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                // The form carries the session's API token, the tab type ("main" or "dmr") and the
                // reply format.
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keyType, type);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                QrCodeRequest.getInstance(getApplicationContext()).request(responseListener,
                        AppConfig.generateQrIciciUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    //Draws the layout into a bitmap so the QR code can be saved
    public final Bitmap captureView(View v) {
        Bitmap b = null;
        try {
            // ARGB_8888 takes four bytes per pixel, so a 600 by 800 view needs 1,920,000 bytes; a
            // view not yet laid out has width or height 0, createBitmap throws, and the method
            // returns null.
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            // The background is painted first, or plain white when the view has none, so the saved
            // image has an opaque base instead of transparent pixels.
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            // The view and its children, including the loaded QR image, are drawn over that base.
            v.draw(c);

            return b;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        return b;
    }

    /**
     * The isShowing check means this can be called when the dialog is already closed without any
     * effect.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The guard keeps repeated calls from showing the dialog again while it is up.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
