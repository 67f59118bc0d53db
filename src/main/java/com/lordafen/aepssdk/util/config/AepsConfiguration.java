/*
 * A Builder fills one AepsConfiguration field by field, and build returns that same instance, so a
 * setter called after build still changes it. The boolean checks default to false, the 2FA flags
 * stay null unless set, and mainMenu starts empty. SplashActivity.Companion.start takes the built
 * object and hands it to AepsManager.
 */
package com.lordafen.aepssdk.util.config;

import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;

import java.util.ArrayList;

/** How the host app starts the module: provider, 2FA flags, checks, pinning, menu and retailer. */
public class AepsConfiguration {
    public boolean rootCheck, testDeviceCheck, versionCheck;
    public Provider provider;
    /**
     * Boolean objects, so an unset flag stays null and differs from false; getEnableTxn2fa returns
     * null when enableTxn2fa was never called.
     */
    public Boolean enableDaily2fa, enableTxn2fa;
    public SslPinningConfiguration sslPinning;
    /**
     * Empty by default, so SplashActivity shows no menu entries unless a menu is set.
     */
    public ArrayList<MenuAction> mainMenu = new ArrayList<>();
    public RetailerDetail retailerDetail;

    public Boolean getEnableTxn2fa() {
        return enableTxn2fa;
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one instance, and every setter writes into it directly.
         */
        private final AepsConfiguration c = new AepsConfiguration();

        public Builder doRootCheck(boolean check) {
            c.rootCheck = check;
            return this;
        }

        public Builder doTestDeviceCheck(boolean check) {
            c.testDeviceCheck = check;
            return this;
        }

        public Builder doVersionCheck(boolean check) {
            c.versionCheck = check;
            return this;
        }

        public Builder provider(Provider provider) {
            c.provider = provider;
            return this;
        }

        public Builder enableDaily2fa(boolean enable) {
            c.enableDaily2fa = enable;
            return this;
        }

        public Builder enableTxn2fa(boolean enable) {
            c.enableTxn2fa = enable;
            return this;
        }

        public Builder sslPinning(SslPinningConfiguration pinning) {
            c.sslPinning = pinning;
            return this;
        }

        /**
         * Keeps the caller's list itself, so later edits to that list show in the configuration.
         */
        public Builder mainMenu(ArrayList<MenuAction> menu) {
            c.mainMenu = menu;
            return this;
        }

        public Builder retailerDetail(RetailerDetail detail) {
            c.retailerDetail = detail;
            return this;
        }

        public AepsConfiguration build() {
            return c;
        }
    }
}
