/*
 * Has the same five fields and defaults as TransferMode but fewer getters: only the name and the
 * display message have one, so the limits and the validation message can be read only through the
 * public fields.
 */
package app.settlement.model;

import com.symelin.model.BaseSerializable;

public class TransferModeOptions extends BaseSerializable {
    public String name = "IMPS";
    /**
     * Starts at "0", like TransferMode's limits, and is kept as text.
     */
    public String minamt = "0";
    public String maxamt = "0";
    public String displaymessage = "";
    public String validationmessage = "";

    public TransferModeOptions() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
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

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }

}
