/*
 * Holds one operator's settings for a dynamic form: who the operator is, how its amount and number
 * are labelled and bounded, whether bills can be fetched, and ten extra-field slots. Each field is
 * private with one getter and one setter, so a parser fills it member by member and screens read
 * it back; nothing is checked or derived here. Unset strings stay null, ints 0 and booleans false,
 * as Java defaults give, so a reader must tell an absent value from a real one itself.
 */
package com.symelin.model;

/**
 * One operator of the dynamic form, as SessionStore.parseOperators reads it from the operator JSON.
 */
public class GetOperatorBean {

    /**
     * The option classes document their id as this provider code, which is how an option is tied
     * to its operator.
     */
    private String providercode;
    private String providername;
    private String providersmscode;
    private String providertype;
    private String providericon;
    /**
     * This is a string, not a boolean, so callers compare its text rather than testing it.
     */
    private String isenabled;
    /**
     * isfixedprice and price are strings as well; any numeric use needs parsing by the reader.
     */
    private String isfixedprice;
    private String price;
    private String note;
    /**
     * Label, kind and content for the amount entry, all free text as received.
     */
    private String amtlabel;
    private String amttype;
    private String amtcontent;
    /**
     * Label and data type for the number entry, paired with the length bounds below.
     */
    private String mnlabel;
    private String mndatatype;
    /**
     * The amount bounds are whole ints, so no fractional limit fits; both stay 0 if never set.
     */
    private int minamt;
    private int maxamt;
    /**
     * Length bounds for the number that mnlabel names, also 0 when unset.
     */
    private int mnlengthmin;
    private int mnlengthmax;
    /**
     * The only boolean outside the slots; it is false both when bills can't be fetched and when it
     * was never set.
     */
    private boolean enablefetchbill;
    /**
     * Slot one holds its label text, type and data type as strings.
     */
    private String field1label;
    private String field1type;
    private String field1datatype;
    /**
     * showfield1 is a string while field1ismandatory is a boolean, so the two are read
     * differently.
     */
    private String showfield1;
    private boolean field1ismandatory;
    /**
     * Slots two to ten repeat slot one's five members exactly; with no array, code that walks them
     * needs ten parallel calls.
     */
    private String field2label;
    private String field2type;
    private String field2datatype;
    private String showfield2;
    private boolean field2ismandatory;
    private String field3label;
    private String field3type;
    private String field3datatype;
    private String showfield3;
    private boolean field3ismandatory;
    private String field4label;
    private String field4type;
    private String field4datatype;
    private String showfield4;
    private boolean field4ismandatory;
    private String field5label;
    private String field5type;
    private String field5datatype;
    private String showfield5;
    private boolean field5ismandatory;
    private String field6label;
    private String field6type;
    private String field6datatype;
    private String showfield6;
    private boolean field6ismandatory;
    private String field7label;
    private String field7type;
    private String field7datatype;
    private String showfield7;
    private boolean field7ismandatory;
    private String field8label;
    private String field8type;
    private String field8datatype;
    private String showfield8;
    private boolean field8ismandatory;
    private String field9label;
    private String field9type;
    private String field9datatype;
    private String showfield9;
    private boolean field9ismandatory;
    /**
     * Slot ten is the last; an operator with more than ten extra fields has no place here.
     */
    private String field10label;
    private String field10type;
    private String field10datatype;
    private String showfield10;
    private boolean field10ismandatory;

    /**
     * Each getter returns its field as stored, with no copy or default; each setter overwrites it.
     */
    public String getProvidercode() { return providercode; }
    public void setProvidercode(String providercode) { this.providercode = providercode; }
    public String getProvidername() { return providername; }
    public void setProvidername(String providername) { this.providername = providername; }
    public String getProvidersmscode() { return providersmscode; }
    public void setProvidersmscode(String providersmscode) { this.providersmscode = providersmscode; }
    public String getProvidertype() { return providertype; }
    public void setProvidertype(String providertype) { this.providertype = providertype; }
    public String getProvidericon() { return providericon; }
    public void setProvidericon(String providericon) { this.providericon = providericon; }
    public String getIsenabled() { return isenabled; }
    public void setIsenabled(String isenabled) { this.isenabled = isenabled; }
    public String getIsfixedprice() { return isfixedprice; }
    public void setIsfixedprice(String isfixedprice) { this.isfixedprice = isfixedprice; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getAmtlabel() { return amtlabel; }
    public void setAmtlabel(String amtlabel) { this.amtlabel = amtlabel; }
    public String getAmttype() { return amttype; }
    public void setAmttype(String amttype) { this.amttype = amttype; }
    public String getAmtcontent() { return amtcontent; }
    public void setAmtcontent(String amtcontent) { this.amtcontent = amtcontent; }
    public String getMnlabel() { return mnlabel; }
    public void setMnlabel(String mnlabel) { this.mnlabel = mnlabel; }
    public String getMndatatype() { return mndatatype; }
    public void setMndatatype(String mndatatype) { this.mndatatype = mndatatype; }
    /**
     * The int accessors return 0 for bounds never set, not null.
     */
    public int getMinamt() { return minamt; }
    public void setMinamt(int minamt) { this.minamt = minamt; }
    public int getMaxamt() { return maxamt; }
    public void setMaxamt(int maxamt) { this.maxamt = maxamt; }
    public int getMnlengthmin() { return mnlengthmin; }
    public void setMnlengthmin(int mnlengthmin) { this.mnlengthmin = mnlengthmin; }
    public int getMnlengthmax() { return mnlengthmax; }
    public void setMnlengthmax(int mnlengthmax) { this.mnlengthmax = mnlengthmax; }
    /**
     * Boolean getters use the is prefix, giving names like isEnablefetchbill and
     * isField1ismandatory.
     */
    public boolean isEnablefetchbill() { return enablefetchbill; }
    public void setEnablefetchbill(boolean enablefetchbill) { this.enablefetchbill = enablefetchbill; }
    public String getField1label() { return field1label; }
    public void setField1label(String field1label) { this.field1label = field1label; }
    public String getField1type() { return field1type; }
    public void setField1type(String field1type) { this.field1type = field1type; }
    public String getField1datatype() { return field1datatype; }
    public void setField1datatype(String field1datatype) { this.field1datatype = field1datatype; }
    /**
     * getShowfield1 and its siblings return the raw string; a null can mean the value was never
     * set.
     */
    public String getShowfield1() { return showfield1; }
    public void setShowfield1(String showfield1) { this.showfield1 = showfield1; }
    public boolean isField1ismandatory() { return field1ismandatory; }
    public void setField1ismandatory(boolean field1ismandatory) { this.field1ismandatory = field1ismandatory; }
    public String getField2label() { return field2label; }
    public void setField2label(String field2label) { this.field2label = field2label; }
    public String getField2type() { return field2type; }
    public void setField2type(String field2type) { this.field2type = field2type; }
    public String getField2datatype() { return field2datatype; }
    public void setField2datatype(String field2datatype) { this.field2datatype = field2datatype; }
    public String getShowfield2() { return showfield2; }
    public void setShowfield2(String showfield2) { this.showfield2 = showfield2; }
    public boolean isField2ismandatory() { return field2ismandatory; }
    public void setField2ismandatory(boolean field2ismandatory) { this.field2ismandatory = field2ismandatory; }
    public String getField3label() { return field3label; }
    public void setField3label(String field3label) { this.field3label = field3label; }
    public String getField3type() { return field3type; }
    public void setField3type(String field3type) { this.field3type = field3type; }
    public String getField3datatype() { return field3datatype; }
    public void setField3datatype(String field3datatype) { this.field3datatype = field3datatype; }
    public String getShowfield3() { return showfield3; }
    public void setShowfield3(String showfield3) { this.showfield3 = showfield3; }
    public boolean isField3ismandatory() { return field3ismandatory; }
    public void setField3ismandatory(boolean field3ismandatory) { this.field3ismandatory = field3ismandatory; }
    public String getField4label() { return field4label; }
    public void setField4label(String field4label) { this.field4label = field4label; }
    public String getField4type() { return field4type; }
    public void setField4type(String field4type) { this.field4type = field4type; }
    public String getField4datatype() { return field4datatype; }
    public void setField4datatype(String field4datatype) { this.field4datatype = field4datatype; }
    public String getShowfield4() { return showfield4; }
    public void setShowfield4(String showfield4) { this.showfield4 = showfield4; }
    public boolean isField4ismandatory() { return field4ismandatory; }
    public void setField4ismandatory(boolean field4ismandatory) { this.field4ismandatory = field4ismandatory; }
    public String getField5label() { return field5label; }
    public void setField5label(String field5label) { this.field5label = field5label; }
    public String getField5type() { return field5type; }
    public void setField5type(String field5type) { this.field5type = field5type; }
    public String getField5datatype() { return field5datatype; }
    public void setField5datatype(String field5datatype) { this.field5datatype = field5datatype; }
    public String getShowfield5() { return showfield5; }
    public void setShowfield5(String showfield5) { this.showfield5 = showfield5; }
    public boolean isField5ismandatory() { return field5ismandatory; }
    public void setField5ismandatory(boolean field5ismandatory) { this.field5ismandatory = field5ismandatory; }
    public String getField6label() { return field6label; }
    public void setField6label(String field6label) { this.field6label = field6label; }
    public String getField6type() { return field6type; }
    public void setField6type(String field6type) { this.field6type = field6type; }
    public String getField6datatype() { return field6datatype; }
    public void setField6datatype(String field6datatype) { this.field6datatype = field6datatype; }
    public String getShowfield6() { return showfield6; }
    public void setShowfield6(String showfield6) { this.showfield6 = showfield6; }
    public boolean isField6ismandatory() { return field6ismandatory; }
    public void setField6ismandatory(boolean field6ismandatory) { this.field6ismandatory = field6ismandatory; }
    public String getField7label() { return field7label; }
    public void setField7label(String field7label) { this.field7label = field7label; }
    public String getField7type() { return field7type; }
    public void setField7type(String field7type) { this.field7type = field7type; }
    public String getField7datatype() { return field7datatype; }
    public void setField7datatype(String field7datatype) { this.field7datatype = field7datatype; }
    public String getShowfield7() { return showfield7; }
    public void setShowfield7(String showfield7) { this.showfield7 = showfield7; }
    public boolean isField7ismandatory() { return field7ismandatory; }
    public void setField7ismandatory(boolean field7ismandatory) { this.field7ismandatory = field7ismandatory; }
    public String getField8label() { return field8label; }
    public void setField8label(String field8label) { this.field8label = field8label; }
    public String getField8type() { return field8type; }
    public void setField8type(String field8type) { this.field8type = field8type; }
    public String getField8datatype() { return field8datatype; }
    public void setField8datatype(String field8datatype) { this.field8datatype = field8datatype; }
    public String getShowfield8() { return showfield8; }
    public void setShowfield8(String showfield8) { this.showfield8 = showfield8; }
    public boolean isField8ismandatory() { return field8ismandatory; }
    public void setField8ismandatory(boolean field8ismandatory) { this.field8ismandatory = field8ismandatory; }
    public String getField9label() { return field9label; }
    public void setField9label(String field9label) { this.field9label = field9label; }
    public String getField9type() { return field9type; }
    public void setField9type(String field9type) { this.field9type = field9type; }
    public String getField9datatype() { return field9datatype; }
    public void setField9datatype(String field9datatype) { this.field9datatype = field9datatype; }
    public String getShowfield9() { return showfield9; }
    public void setShowfield9(String showfield9) { this.showfield9 = showfield9; }
    public boolean isField9ismandatory() { return field9ismandatory; }
    public void setField9ismandatory(boolean field9ismandatory) { this.field9ismandatory = field9ismandatory; }
    public String getField10label() { return field10label; }
    public void setField10label(String field10label) { this.field10label = field10label; }
    public String getField10type() { return field10type; }
    public void setField10type(String field10type) { this.field10type = field10type; }
    public String getField10datatype() { return field10datatype; }
    public void setField10datatype(String field10datatype) { this.field10datatype = field10datatype; }
    public String getShowfield10() { return showfield10; }
    public void setShowfield10(String showfield10) { this.showfield10 = showfield10; }
    /**
     * This is the last pair; the slot accessors run in the same order as the fields, one slot
     * after another.
     */
    public boolean isField10ismandatory() { return field10ismandatory; }
    public void setField10ismandatory(boolean field10ismandatory) { this.field10ismandatory = field10ismandatory; }
}
