/*
 * Takes an amount from the user, either typed or picked from four preset buttons, along with a
 * "main" or "dmr" tab, and then requests a UPI order whose reply holds a QR code link. Clicking
 * btn_add runs validateAmount, checks the network and calls requestQrCode, which posts the session
 * token, the tab, the amount and the format through UpiOrderRequest with this activity as the
 * listener. onResponse parses the "ORDERID" reply as JSON, passes qrcodelink to ImageLoader and
 * swaps the amount view for the QR view. Here the tab buttons only record selectedTab for the next
 * submit and send no request. The download button captures qrLayout into a bitmap and saves it, as
 * captureView in the single-tab screen does.
 */
package com.symelin.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import app.session.SessionStore;
import upiorder.UpiOrderRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Like AcceptPaymentActivity, the activity is both click handler and network callback, but the QR
 * code here depends on an amount entered on the same screen.
 */
public class AcceptPaymentsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public ResponseListener responseListener;
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;
    public EditText amountField;
    public RelativeLayout qrLayout;
    public ImageView qrCodeImage;
    public TextView outletText, errorText;
    public LinearLayout dmrView, saveView;
    public Button mainButton, dmrButton;
    /**
     * selectedTab is read only when btn_add is pressed; qrCodeValue holds the last non-empty
     * qrcodelink.
     */
    public String qrCodeValue = "", selectedTab = "main";

    static {
        // Runs once at class load and lets AppCompat load vector drawables from resources for the
        // whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches this to always visible only when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayments);

        context = this;
        responseListener = (ResponseListener) this;
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The wait dialog cannot be cancelled by the user; only hideProgress, called at the start
        // of onResponse, closes it.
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


        amountField = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.errorinputAmount);
        qrLayout = findViewById(R.id.file);
        qrLayout.setDrawingCacheEnabled(true);
        saveView = findViewById(R.id.idForSaveView);
        qrCodeImage = findViewById(R.id.QR_CODE);
        outletText = findViewById(R.id.outlet);
        outletText.setText(sessionManager.getFirstName() + " " + sessionManager.getLastName());

        dmrView = findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        // This starting style, black text on edittext_icon for main and white on
        // selector_iconcolor for dmr, matches selectedTab "main".
        mainButton.setTextColor(Color.BLACK);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
        dmrButton.setTextColor(Color.WHITE);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
        // The tab row is shown only for the exact string "true"; any other value hides it.
        if (sessionManager.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.fifteen_hundred).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);

        // The screen opens in the amount-entry state; onResponse swaps these two views once a
        // non-empty QR link arrives.
        findViewById(R.id.amt_view).setVisibility(View.VISIBLE);
        findViewById(R.id.qrcode_view).setVisibility(View.GONE);

    }

    // Focuses the view and shows the soft keyboard
    public final void focusView(View view) {
        // The soft input mode changes only if the view actually takes focus; a view that cannot be
        // focused leaves the keyboard hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Validating amount field
    @SuppressLint("SetTextI18n")
    public final boolean validateAmount() {

        try {
            // Only emptiness is checked after trimming: "   " fails and shows the error, while "0"
            // or "500" passes unchanged.
            if (amountField.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_amount));
                errorText.setVisibility(View.VISIBLE);
                focusView(amountField);
                return false;
            } else {
                // The error line is hidden again on a passing check, so an earlier failure message
                // does not linger.
                errorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }

    @Override
    public void onResponse(String tag, String response) {
        try {
            // Closing the dialog first means it goes away for every reply, whether success, error
            // or a parse failure caught below.
            hideProgress();

            if (tag.equals("ORDERID")) {

                // The literal strings "null" and "[]" and the empty string are treated as no data
                // and only produce the retry toast.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                    // A reply that is not a JSON object makes the constructor throw, and the outer
                    // catch logs it without any message to the user.
                    JSONObject jObjData = new JSONObject(response);
                    // A missing qrcodelink key becomes "", so {"qrcodelink":"x"} loads the image
                    // while {} falls to the toast below.
                    qrCodeValue = jObjData.has("qrcodelink") ? jObjData.getString("qrcodelink") : "";

                    if (qrCodeValue.length() > 0) {

                        ImageLoader.load(qrCodeImage, qrCodeValue, null);

                        // The QR view is shown and the amount view hidden only after a link is
                        // found; on every failure the user stays on the amount form.
                        findViewById(R.id.qrcode_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.amt_view).setVisibility(View.GONE);

                    } else {
                        Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                }

            } else {

                // Any tag other than "ORDERID" shows an error dialog titled with the tag, with the
                // response as its text.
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
        // Back closes the screen directly, even while the QR view is showing.
        finish();
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.five_hundred:
                    // Each preset replaces the whole field, and setSelection moves the cursor to
                    // the end, for example position 4 for "1000".
                    amountField.setText("500");
                    amountField.setSelection(amountField.length());
                    break;

                case R.id.one_thousand:
                    amountField.setText("1000");
                    amountField.setSelection(amountField.length());
                    break;

                case R.id.fifteen_hundred:
                    amountField.setText("1500");
                    amountField.setSelection(amountField.length());
                    break;

                case R.id.two_thousand:
                    amountField.setText("2000");
                    amountField.setSelection(amountField.length());
                    break;

                case R.id.main:
                    try {
                        // The tab cases only restyle the buttons and store the choice; the next
                        // btn_add press sends it.
                        selectedTab = "main";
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
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;

                case R.id.btn_add:

                    // An invalid amount stops here, with the error shown and the keyboard brought
                    // up by focusView.
                    if (validateAmount()) {

                        // Connectivity is checked here and again in requestQrCode; the progress
                        // guard makes the second showProgress call do nothing.
                        if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                            progressDialog.setMessage(getString(R.string.please_wait));
                            showProgress();
                            // The trimmed text is sent as is, so "  1500 " goes out as "1500".
                            requestQrCode(selectedTab, amountField.getText().toString().trim());
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.network_conn)).show();
                        }

                        // After a valid submit, online or not, the keyboard is hidden and the
                        // window mode reset so it stays closed.
                        InputMethodManager inputManager = (InputMethodManager)
                                this.getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(amountField.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    }
                    break;

                case R.id.download:
                    // The saved image comes from captureView drawing the layout onto a new canvas.
                    qrLayout.buildDrawingCache();
                    Bitmap b = captureView(qrLayout);
                    // The name is the current time in milliseconds, an underscore and the app
                    // name; b may be null if captureView failed.
                    BitmapSaver.save(this, b, System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.");
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The reply arrives asynchronously in onResponse under whatever tag UpiOrderRequest assigns,
     * expected to be "ORDERID" on success.
     */
    public final void requestQrCode(String type, String amount) {

        try {

            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(context.getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keyType, type);
                // Along with the token, tab type and format used for the plain QR request, the
                // order carries the amount string.
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                UpiOrderRequest.getInstance(context).request(responseListener,
                        AppConfig.generateUpiOrderV3Url, params);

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
            // Four bytes per pixel: a 500 by 700 view takes 1,400,000 bytes; a view of zero size
            // makes createBitmap throw, and null is returned.
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            Drawable bgDrawable = v.getBackground();
            // Painting the background, or white when there is none, first gives the saved image an
            // opaque base.
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            v.draw(c);

            return b;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return b;
    }

    public final void hideProgress() {
        // Safe to call when the dialog is already closed; it dismisses only a showing dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        // Repeated calls, such as from onClick and then requestQrCode, show the dialog only once.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
