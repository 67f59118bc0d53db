/*
 * Overrides only the toolbar and chooser title and the order URL; the checks, the order request
 * and the reply handling come unchanged from UsingUPIActivity.
 */
package com.symelin.usingupi.activity;

import com.symelin.R;

import app.config.AppConfig;

/**
 * The same add-money screen as UsingUPIActivity, through the MobRob UPI provider's orders.
 */
public class UsingMobRobUPIActivity extends UsingUPIActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.mob_robo);
    }

    @Override
    public String getOrderUrl() {
        return AppConfig.generateUpiOrderMgUrl;
    }
}
