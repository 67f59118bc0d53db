package portal;

/** One ledger row: a move of money on a user's wallet, listed later by history and reports. */
public class Txn {
    public final String id;
    public final String user;
    /** "main" or "dmr". */
    public final String wallet;
    /** What the move was: RECHARGE, DMR, CREDIT, DEBIT, REFUND, ... (set by the area). */
    public final String type;
    /** Operator or service name (history shows its icon by this name). */
    public final String op;
    public final String number;
    /** Signed change of the wallet (negative = debit). */
    public final double amount;
    public String status;
    public final String time;
    public final double opening;
    public final double closing;
    public String info;

    public Txn(String id, String user, String wallet, String type, String op, String number, double amount, String status,
               String time, double opening, double closing, String info) {
        this.id = id;
        this.user = user;
        this.wallet = wallet;
        this.type = type;
        this.op = op;
        this.number = number;
        this.amount = amount;
        this.status = status;
        this.time = time;
        this.opening = opening;
        this.closing = closing;
        this.info = info;
    }
}
