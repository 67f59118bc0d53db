/*
 * Callback receiving a session store, a RechargeBean, a message and a status.
 */
package app.callback;

import app.session.SessionStore;
import com.symelin.model.RechargeBean;

public interface RechargeListener {

    void onRecharge(SessionStore sessionManager, RechargeBean rechargeBean, String msg, String status);
}
