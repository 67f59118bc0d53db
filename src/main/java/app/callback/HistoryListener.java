/*
 * Single-method callback that receives one HistoryBean at a time.
 */
package app.callback;

import com.symelin.model.HistoryBean;

public interface HistoryListener {

    void onHistory(HistoryBean historyBean);
}
