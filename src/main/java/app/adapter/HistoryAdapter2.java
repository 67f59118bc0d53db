/*
 * Reuses FundHistoryAdapter unchanged except for the statement URL, which is set after the parent
 * constructor returns.
 */
package app.adapter;

import android.content.Context;

import java.util.List;

import app.callback.HistoryListener;
import app.config.AppConfig;
import com.symelin.model.FundReceivedBean;

/** The main wallet's fund received statement: FundHistoryAdapter paging the main wallet's statement. */
public class HistoryAdapter2 extends FundHistoryAdapter {

    public HistoryAdapter2(Context context, List<FundReceivedBean> transactions, HistoryListener listener, String fromDate, String toDate) {
        super(context, transactions, listener, fromDate, toDate);
        // Set after super, so anything the parent constructor does with statementUrl still sees
        // its own value.
        statementUrl = AppConfig.fundReceivedStatementUrl;
    }
}
