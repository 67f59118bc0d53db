package portal;

import org.json.JSONArray;

/** SP money transfer (/ws/dmrSPaisa/...): the bank list that RBL shares. */
public class SpApi {
    static final String PATH = "/ws/dmrSPaisa/";

    static void register(Portal p) {
        p.on(PATH + "getbanks", q -> {
            p.auth(q);
            JSONArray banks = new JSONArray();
            p.seed.dmrBanks.forEach((name, ifsc) -> banks.put(Portal.json("bankname", name, "ifsc", ifsc)));
            return Portal.put(Portal.reply("SUCCESS", banks.length() + " banks"), "banks", banks);
        });
    }
}
