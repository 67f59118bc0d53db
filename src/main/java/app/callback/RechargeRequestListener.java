/*
 * Callback that receives two strings and a RechargeBean in one call.
 */
package app.callback;

import com.symelin.model.RechargeBean;

public interface RechargeRequestListener {

    void onRechargeRequest(String cirvle, String number, RechargeBean rechargeBean);
}
