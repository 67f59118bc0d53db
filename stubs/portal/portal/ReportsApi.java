package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reports and history over the ledger: recharge and money-transfer history (main / dmr wallet rows
 * other than balance transfers, newest first, filtered by date range, number and status, paged by
 * offset/rows), complaints (one per transaction), the day report of a wallet and the fund-received
 * statement. A balance transfer is a "DEBIT" row of the payer and a "CREDIT" row of the payee,
 * whose op is the payment mode and number the other user's id.
 */
public class ReportsApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    final Portal p;
    final Set<String> complaints = new HashSet<>();

    ReportsApi(Portal p) {
        this.p = p;
    }

    static void register(Portal p) {
        ReportsApi r = new ReportsApi(p);
        p.on("transactions", params -> r.history(params, "main"));
        p.on("transactionsdmr", params -> r.history(params, "dmr"));
        p.on("complaint", r::complaint);
        p.on("todaysreport", params -> r.report(params, "main"));
        p.on("todaysreportdmr", params -> r.report(params, "dmr"));
        p.on("fundreceivedstatement", params -> r.received(params, "main"));
        p.on("fundreceivedstatementdmr", params -> r.received(params, "dmr"));
    }

    static boolean transfer(Txn t) {
        return t.type.equals("CREDIT") || t.type.equals("DEBIT");
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** {from, to} of the request; refused when unreadable or when "to" is before "from". */
    static LocalDate[] range(Map<String, String> params) {
        LocalDate[] r = new LocalDate[2];
        try {
            r[0] = LocalDate.parse(params.get("from"), DAY);
            r[1] = LocalDate.parse(params.get("to"), DAY);
        } catch (RuntimeException e) {
            throw new Portal.Fail("FAILED", "Enter dates as dd-mm-yyyy");
        }
        if (r[1].isBefore(r[0])) {
            throw new Portal.Fail("FAILED", "The to date is before the from date");
        }
        return r;
    }

    static LocalDate day(Txn t) {
        return LocalDate.parse(t.time.substring(0, 10));
    }

    /** Rows of the wallet in the range that pass the filter, newest first, then the requested page as the reply. */
    static JSONObject page(List<Txn> rows, Map<String, String> params, java.util.function.Function<Txn, JSONObject> row) {
        Collections.reverse(rows);
        int offset = Integer.parseInt(params.getOrDefault("offset", "0")), count = Integer.parseInt(params.getOrDefault("rows", "50"));
        JSONArray data = new JSONArray();
        for (int i = offset; i < rows.size() && i < offset + count; i++) {
            data.put(row.apply(rows.get(i)));
        }
        return Portal.put(Portal.reply("SUCCESS", data.length() > 0 ? "Transactions" : "No transactions found"), "data", data);
    }

    JSONObject history(Map<String, String> params, String wallet) {
        User u = p.auth(params);
        LocalDate[] r = range(params);
        String mn = params.getOrDefault("mn", ""), status = params.getOrDefault("status", "");
        List<Txn> rows = new ArrayList<>();
        for (Txn t : p.txns(u, null)) {
            if (t.wallet.equals(wallet) && !transfer(t) && !day(t).isBefore(r[0]) && !day(t).isAfter(r[1])
                    && t.number.contains(mn) && (status.isEmpty() || t.status.equalsIgnoreCase(status))) {
                rows.add(t);
            }
        }
        return page(rows, params, t -> Portal.json("status", t.status, "amt", money(Math.abs(t.amount)), "mn", t.number, "opname", t.op,
                "comm", "0", "timestamp", t.time, "opbalance", money(t.opening), "deduction", money(t.amount), "balance", money(t.closing),
                "summary", t.info == null || t.info.isEmpty() ? t.type + " " + t.op + " " + t.number : t.info,
                "isrefundprocessed", complaints.contains(t.id) ? "Complaint registered" : "Complain", "tranid", t.id));
    }

    JSONObject complaint(Map<String, String> params) {
        User u = p.auth(params);
        String id = params.getOrDefault("reqid", "");
        boolean own = false;
        for (Txn t : p.txns(u, null)) {
            own |= t.id.equals(id);
        }
        if (!own) {
            throw new Portal.Fail("FAILED", "Transaction not found");
        }
        if (!complaints.add(id)) {
            throw new Portal.Fail("FAILED", "A complaint on " + id + " is already registered");
        }
        System.out.println("[portal] complaint on " + id + ": " + params.get("reason"));
        return Portal.reply("SUCCESS", "Complaint registered on " + id);
    }

    /** Balances at the start and end of the range (worked back from the wallet's balance) and the range's totals by kind. */
    JSONObject report(Map<String, String> params, String wallet) {
        User u = p.auth(params);
        LocalDate[] r = range(params);
        double opening = wallet.equals("dmr") ? u.dmr : u.main, closing = opening;
        double[] sums = new double[6];
        List<String> kinds = List.of("CREDIT", "DEBIT", "REFUND", "COMMISSION", "SURCHARGE");
        for (Txn t : p.txns(u, null)) {
            if (!t.wallet.equals(wallet) || day(t).isBefore(r[0])) {
                continue;
            }
            opening -= t.amount;
            if (day(t).isAfter(r[1])) {
                closing -= t.amount;
            } else {
                int k = kinds.indexOf(t.type);
                sums[k < 0 ? 5 : k] += t.amount;
            }
        }
        return Portal.put(Portal.reply("SUCCESS", "Report"), "data", Portal.json("user", u.first + " " + u.last,
                "openingbal", money(opening), "closingbalance", money(closing), "addbalance", money(sums[0]),
                "baltransfer", money(-sums[1]), "addoldrefund", money(sums[2]), "commission", money(sums[3]),
                "surcharge", money(-sums[4]), "totalrecharge", money(-sums[5])));
    }

    JSONObject received(Map<String, String> params, String wallet) {
        User u = p.auth(params);
        LocalDate[] r = range(params);
        List<Txn> rows = new ArrayList<>();
        for (Txn t : p.txns(u, "CREDIT")) {
            if (t.wallet.equals(wallet) && !day(t).isBefore(r[0]) && !day(t).isAfter(r[1])) {
                rows.add(t);
            }
        }
        return page(rows, params, t -> Portal.json("paymentby", t.number, "paymentMode", t.op, "CREDIT", money(t.amount), "DEBIT", "",
                "balance", money(t.closing), "tranid", t.id, "paymentinfo", t.info == null ? "" : t.info, "timestamp", t.time));
    }
}
