/*
 * Labels four report buttons with AppConfig menu strings and sends each click to its report
 * screen. A button gets this activity as its click listener only through label, so every button
 * has to be set up with it.
 */
package com.symelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import app.config.AppConfig;

/**
 * The report screens of the app, one button each: recharge history, DMR history, the day report
 * and the fund received statement.
 */
public class ReportServicesActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.menuReports);
        setSupportActionBar(toolbar);
        label(R.id.recharge_history, AppConfig.menuRechargeHistory);
        label(R.id.dmr_history, AppConfig.menuDmrHistory);
        // The day report button reuses the menuReports text, the same string as the toolbar title.
        label(R.id.day_report, AppConfig.menuReports);
        label(R.id.fund_received, AppConfig.menuFundReceivedStatement);
    }

    public final void label(int id, String text) {
        Button button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the first three falls through to FundReceivedActivity. A new button
        // given this listener without its own branch would therefore open the fund received
        // screen.
        Class<?> screen = id == R.id.recharge_history ? HistoryActivity.class : id == R.id.dmr_history ? DMRHistoryActivity.class
                : id == R.id.day_report ? ReportActivity.class : FundReceivedActivity.class;
        startActivity(new Intent(this, screen));
    }
}
