/*
 * Describes one transfer mode with its amount limits and messages, all stored as Strings. An
 * object built with the no-arg constructor starts as IMPS, with both limits "0" and empty
 * messages, so no field is null until a setter is given null.
 */
package app.settlement.model;

import com.symelin.model.BaseSerializable;

public class TransferMode extends BaseSerializable {
    public String name = "IMPS";
    /**
     * Limits are text, not numbers, so a caller comparing an amount must parse them; "0" is what
     * an unset limit reads as.
     */
    public String minamt = "0";
    public String maxamt = "0";
    public String displaymessage = "";
    public String validationmessage = "";

    public TransferMode() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinamt() {
        return minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }

}
