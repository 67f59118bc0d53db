/*
 * Five public string fields with getters; amount and planId are text, not numbers.
 */
package com.symelin.model;

/** A plan of a new DTH connection (AppData.planList). */
public class DthPlan {
    public String planName, boxName, packDesc, amount, planId;

    public String getPlanName() { return planName; }
    public String getBoxName() { return boxName; }
    public String getPackDesc() { return packDesc; }
    public String getAmount() { return amount; }
    public String getPlanId() { return planId; }
}
