/*
 * Read-only holder of the portal's settings reply. BankPickerDialog lists its banks,
 * DevicePickerDialog lists its devices, and SplashActivity shows its screen notes after a SUCCESS
 * reply.
 */
package com.lordafen.aepssdk.data;

import java.util.List;

/** The module's settings from the portal: the screen notes, the supported devices and the banks. */
public class SettingResponse {
    /**
     * Status code and status are kept as raw strings, and nothing here interprets them.
     */
    private String statuscode;
    private String status;
    private String aepsscreennotes;
    private List<AepsDeviceList> aepsdevicelist;
    private List<Bank> banks;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getAepsscreennotes() {
        return aepsscreennotes;
    }

    public List<AepsDeviceList> getAepsdevicelist() {
        return aepsdevicelist;
    }

    public List<Bank> getBanks() {
        return banks;
    }
}
