/*
 * Decides which screen follows the splash, based on the stored session and a server-side session
 * check. onCreate loads an optional background image and the version label, then either schedules
 * SplashTimerTask, which opens the login screen after AppConfig.delayMillis, or rewrites the
 * device id and calls sendSessionCheck. The session check reports to onResponse, which opens the
 * main screen (CustomActivity), the profile screen when identity numbers are missing, or the login
 * screen. splashTimer is shared by onCreate, the timer task and onDestroy, which cancels it.
 */
package com.symelin.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.symelin.activity.CustomActivity;
import com.symelin.activity.LoginActivity;
import com.symelin.activity.ProfileActivity;
import com.symelin.font.RobotoTextView;

import android.animation.ObjectAnimator;
import app.api.SessionManager;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import image.ImageLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SplashActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = "SplashActivity";
    public ImageView backgroundImage;
    public ImageView logoView;
    public TextView loadingView;
    public ObjectAnimator fadeAnimator;
    public CoordinatorLayout coordinatorLayout;
    public Context context;
    public SessionStore sessionManager;
    public LocalStore imageLoader;
    public Timer timer = new Timer();
    public SplashTimerTask timerTask;
    public RobotoTextView versionView;
    public ResponseListener resultListener;
    public Timer splashTimer;

    /**
     * Runs on the Timer's background thread, so the navigation is posted to the UI thread.
     * Cancelling splashTimer first stops it from running anything else.
     */
    public class SplashTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    splashTimer.cancel();
                    goToLogin();
                }
            });
        }
    }

    public final void animateLogo() {
        try {
            logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void fadeInLoading() {
        try {
            // Fades the loading text from fully transparent to opaque over 1700 ms, starting 500
            // ms after this call.
            fadeAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 0.0f, 1.0f);
            fadeAnimator.setDuration(1700);
            fadeAnimator.setStartDelay(500);
            fadeAnimator.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void fadeInLoadingText() {
        try {
            fadeAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 0.0f, 1.0f);
            fadeAnimator.setDuration(1700);
            fadeAnimator.setStartDelay(500);
            fadeAnimator.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animateLogoAlt() {
        try {
            logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Started only after a session check has been sent, while the splash waits for the response.
     */
    public final void startIntroAnimations() {
        try {
            animateLogo();
            fadeInLoading();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Used from the onCreate catch path, alongside the fallback timer.
     */
    public final void startFadeSequence() {
        try {
            animateLogoAlt();
            fadeInLoadingText();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Any response other than the four handled strings leaves the splash open. A null response, or
     * a null from one of the session getters, lands in the catch, which sends the user to login.
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            if (response.equals("SUCCESS")) {
                Intent intent;
                // A missing Aadhaar or PAN number sends the user to the profile screen first
                if (sessionManager.getCheckGst().equals("true") && sessionManager.getForceGst().equals("true")) {
                    if (sessionManager.getAadhaarAndPanValidation().equals("true")) {
                        // When Aadhaar/PAN validation is on, one empty number is enough to
                        // redirect. For example, an empty Aadhaar with a non-empty PAN opens
                        // ProfileActivity with the keyPanCard extra set to true.
                        if (sessionManager.getAadhaarNumberText().equals("") || sessionManager.getAadhaarNumberText().length() < 1 || sessionManager.getPanCardText().length() < 1 || sessionManager.getPanCardText().equals("")) {
                            intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(AppConfig.keyPanCard, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            // Returns here because finish has already run, so the shared finish
                            // after the branches is not reached.
                            return;
                        } else {
                            startActivity(new Intent(this, CustomActivity.class));
                        }
                    } else if (sessionManager.getAadhaarNumberText().equals("") && sessionManager.getAadhaarNumberText().length() < 1 && sessionManager.getPanCardText().length() < 1 && sessionManager.getPanCardText().equals("")) {
                        intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra(AppConfig.keyPanCard, true);
                        ((Activity) context).startActivity(intent);
                        finish();
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        return;
                    } else {
                        startActivity(new Intent(this, CustomActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, CustomActivity.class));
                }
                // Closes the splash after any of the three CustomActivity launches above.
                finish();
            } else if (response.equals("LOGINOTP")) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (response.equals("FAILED") || response.equals("ERROR")) {
                goToLogin();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            goToLogin();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView, which is
        // why these calls come first.
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_android_loading);
        context = this;
        resultListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        imageLoader = new LocalStore(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator1);
        backgroundImage = (ImageView) findViewById(R.id.ken_burns_images);
        try {
            // The background is loaded only when the image flag is "true" and the stored path is
            // non-empty and not "NO". The URL is AppConfig.siteUrl followed by that path.
            if (sessionManager.getImage().equals("true") && sessionManager.getImgPath() != null && !sessionManager.getImgPath().equals("") && !sessionManager.getImgPath().equals("NO") && sessionManager.getImgPath() != null) {
                ImageLoader.load(backgroundImage, AppConfig.siteUrl + sessionManager.getImgPath(), null);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        logoView = (ImageView) findViewById(R.id.logo);
        loadingView = (TextView) findViewById(R.id.loading);
        versionView = (RobotoTextView) findViewById(R.id.splash_version);
        try {
            // If the package info lookup fails, the error is logged and the version label keeps
            // its layout text.
            String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(AppConfig.versionPrefix + appVersionName);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Created before the session checks so that both the fallback paths and onDestroy have a
        // timer to work with.
        splashTimer = new Timer();
        timerTask = new SplashTimerTask();
        try {
            // Without a stored logged-in session, go to the login screen after the delay
            if (sessionManager.getDeviceId() == null || sessionManager.getDeviceId().equals("0") || sessionManager.getUserLogin() == null || sessionManager.getUserLogin().length() <= 0 || !sessionManager.getUserLogin().equals("login") || !sessionManager.areAllUrlsConfigured()) {
                // On this path no network call is made; the timer task opens the login screen
                // after the delay.
                splashTimer.schedule(timerTask, AppConfig.delayMillis);
                return;
            }
            // The device id becomes the user name joined to the stored id, for example "user" and
            // "7" give "user7". Because the check above ran first, this does not affect this
            // launch's decision.
            sessionManager.setDeviceId(sessionManager.getUserName() + sessionManager.getId());
            // When online, the outcome arrives later in onResponse; the animations run while the
            // splash waits for it.
            sendSessionCheck();
            startIntroAnimations();
        } catch (Exception e2) {
            // If anything above throws, the delayed login timer is the fallback, and the fade
            // sequence plays until it fires.
            splashTimer.schedule(timerTask, AppConfig.delayMillis);
            startFadeSequence();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e2);
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from starting the login screen after the splash has
        // gone.
        splashTimer.cancel();
    }

    /**
     * When offline, only a warning dialog is shown. No timer is scheduled on this path, so nothing
     * navigates away from the splash.
     */
    public final void sendSessionCheck() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                SessionManager.getInstance(getApplicationContext()).requestLogin(resultListener, sessionManager.getUserName(), "1", true, AppConfig.verifyTokenUrl, new HashMap<String, String>());
                return;
            }
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called from the timer task, from FAILED or ERROR responses, and from the onResponse catch.
     * It launches login with the application context and finishes the splash, with a slide
     * transition.
     */
    public void goToLogin() {
        try {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
