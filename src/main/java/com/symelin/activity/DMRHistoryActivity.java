/*
 * Reuses the history screen's layout, filters and onCreate, which also picks this subclass's
 * toolbar title. It overrides onHistory so that every reload builds a HistoryAdapter over
 * DMRHistoryBean rows.
 */
package com.symelin.activity;

import com.symelin.model.DMRHistoryBean;
import com.symelin.model.HistoryBean;

import java.util.ArrayList;

import app.adapter.HistoryAdapter;
import app.config.AppConfig;

/**
 * Money-transfer history: the recharge history screen over the DMR rows and their adapter.
 */
public class DMRHistoryActivity extends HistoryActivity {

    @Override
    public void onHistory(HistoryBean historyBean) {
        String from = fromDateField.getText().toString().trim(), to = toDateField.getText().toString().trim();
        String number = numberField.getText().toString().trim(), status = statusSpinner.getSelectedItem().toString();
        // Starts from an empty list, and the adapter's fetch fills it from the first page.
        HistoryAdapter adapter = new HistoryAdapter(this, new ArrayList<DMRHistoryBean>(), this, from, to, number, status);
        list.setAdapter(adapter);
        adapter.fetchHistory(AppConfig.zeroString, AppConfig.pageSizeLarge, from, to, number, status);
    }
}
