/*
 * Companion.start must run first, because it puts the application context and the configuration on
 * the AepsManager singleton before opening the activity. onCreate then asks AepsManager for the
 * settings with an empty parameter map and itself as listener. onResponse shows the error text, or
 * on SUCCESS the screen notes and one button for each supported menu action.
 */
package com.lordafen.aepssdk.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;

import java.util.HashMap;

import app.callback.ResponseListener;
import core.AepsManager;

/**
 * The AEPS module's start: keeps the host's configuration, loads the module's settings from the
 * portal, then offers the configured menu; each entry opens ActionActivity for that service.
 */
public class SplashActivity extends AppCompatActivity implements ResponseListener {
    public static final Companion Companion = new Companion();
    public TextView statusText;
    public LinearLayout menuLayout;

    public static final class Companion {
        public void start(Context context, AepsConfiguration configuration) {
            AepsManager manager = AepsManager.Companion.getInstance();
            // The application context, not the caller's, so the manager never keeps an activity
            // alive.
            manager.context = context.getApplicationContext();
            manager.setConfiguration(configuration);
            context.startActivity(new Intent(context, SplashActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_splash);
        statusText = findViewById(R.id.textView);
        menuLayout = findViewById(R.id.menuLayout);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        // The settings reload every time the activity is created, so the menu is built again from
        // each reply.
        AepsManager.Companion.getInstance().loadSettings(new HashMap<>(), this);
    }

    @Override
    public void onResponse(String code, String message) {
        // For any code other than SUCCESS the menu stays empty and only the message and close
        // remain.
        if (!code.equals("SUCCESS")) {
            statusText.setText(message);
            return;
        }
        statusText.setText(AepsManager.Companion.getInstance().getSettings().getAepsscreennotes());
        for (MenuAction action : AepsManager.Companion.getInstance().getConfiguration().mainMenu) {
            // the module has no eKYC screen, so EKYC gets no entry
            int label = action == MenuAction.CASH_WITHDRAWAL ? R.string.wap : action == MenuAction.AADHAR_PAY ? R.string.wapy
                    : action == MenuAction.BALANCE_ENQUIRY ? R.string.bbl : action == MenuAction.MINI_STATEMENT ? R.string.sap : 0;
            // 0 is the no-entry result of the chain above, so any action outside the four mapped
            // ones adds no button.
            if (label != 0) {
                Button button = new Button(this);
                button.setText(label);
                // Passes the label's text, so ActionActivity receives the same string the button
                // shows.
                button.setOnClickListener(v -> ActionActivity.Companion.start(this, getString(label)));
                menuLayout.addView(button);
            }
        }
    }
}
