/*
 * onCreate wires the filters, sets both dates to today in the display format, and calls onHistory.
 * A search tap and a complaint from the adapter call onHistory as well. Each call reads the
 * current filters, puts a fresh adapter on the list and asks it for the first page, so earlier
 * rows and paging state are dropped. DMRHistoryActivity reuses all of this and changes only the
 * adapter.
 */
package com.symelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.symelin.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.adapter.HistoryAdapter3;
import app.callback.HistoryListener;
import app.config.AppConfig;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Recharge history of a date range, optionally of one number and one status. The list adapter
 * loads the pages (the next one when its last row shows), shares a row and raises complaints;
 * after a complaint it calls onHistory, which loads the list again.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener, HistoryListener {
    public EditText fromDateField, toDateField, numberField;
    public Spinner statusSpinner;
    public StickyListHeadersListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The base class picks the title by subclass, so DMRHistoryActivity needs no onCreate of
        // its own.
        toolbar.setTitle(this instanceof DMRHistoryActivity ? AppConfig.menuDmrHistory : AppConfig.menuRechargeHistory);
        setSupportActionBar(toolbar);
        fromDateField = findViewById(R.id.inputDate1);
        toDateField = findViewById(R.id.inputDate2);
        numberField = findViewById(R.id.input_number);
        statusSpinner = findViewById(R.id.status);
        // ALL sits at position 0, so it is the selected status on the first load.
        statusSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"ALL",
                AppConfig.statusSuccess, AppConfig.statusPending, AppConfig.statusFailed, AppConfig.statusRefund}));
        list = findViewById(R.id.activity_stickylistheaders_listview);
        // The empty view shows whenever the adapter holds no rows, for example for a day with no
        // recharges.
        list.setEmptyView(findViewById(R.id.empty));
        // Both dates start as today, so the first load covers a single day.
        String today = new SimpleDateFormat(AppConfig.dateFormatDisplay).format(new Date());
        fromDateField.setText(today);
        toDateField.setText(today);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // Loads the first page at once with these defaults, before any tap.
        onHistory(null);
    }

    @Override
    public void onClick(View v) {
        onHistory(null);
    }

    /** Loads the first page with the filters on screen. */
    @Override
    public void onHistory(HistoryBean historyBean) {
        String from = fromDateField.getText().toString().trim(), to = toDateField.getText().toString().trim();
        String number = numberField.getText().toString().trim(), status = statusSpinner.getSelectedItem().toString();
        // A new adapter each time restarts the paging from the first page.
        HistoryAdapter3 adapter = new HistoryAdapter3(this, new ArrayList<HistoryBean>(), this, from, to, number, status);
        list.setAdapter(adapter);
        adapter.fetchHistory(AppConfig.zeroString, AppConfig.pageSizeLarge, from, to, number, status);
    }
}
