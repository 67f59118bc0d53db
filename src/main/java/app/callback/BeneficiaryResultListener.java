package app.callback;

/**
 * Callback of a recipient's account check, which is sent as a recharge.
 */
public interface BeneficiaryResultListener extends RechargeRequestListener {
}
