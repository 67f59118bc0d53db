/*
 * Checks that storing the operator list through SessionStore refills AppData. It checks the
 * operators and the field option lists, which are built from each operator's field contents and
 * tagged with the operator's code.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.AppData;
import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private static JSONObject operator(String code, String field2content) throws Exception {
        // Fills a complete operator record with placeholder values, so that operators differ only
        // in their code and field2content.
        JSONObject o = new JSONObject().put("providercode", code).put("providername", "Op" + code)
                .put("mnlengthmin", 10).put("mnlengthmax", 10).put("minamt", 10).put("maxamt", 5000).put("enablefetchbill", true);
        for (String k : new String[]{"providersmscode", "isenabled", "providertype", "mnlabel", "mndatatype", "amtlabel", "amttype", "amtcontent", "isfixedprice", "price", "note"}) {
            o.put(k, "x");
        }
        for (int n = 1; n <= 10; n++) {
            // Only field 2 is mandatory (n == 2), and every field's content starts empty.
            o.put("showfield" + n, "false").put("field" + n + "label", "F" + n).put("field" + n + "type", "text")
                    .put("field" + n + "datatype", "text").put("field" + n + "ismandatory", n == 2).put("field" + n + "content", "");
        }
        // Set last so it replaces the empty field2content written by the loop.
        return o.put("field2content", field2content);
    }

    /** The stored operator list (the dynamic form's source) becomes AppData.operators and option lists tagged by operator; a broken list keeps the old data. */
    @Test
    public void storedOperatorsFillAppData() throws Exception {
        Harness.portal();
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        String options = "[{\"name\":\"Zone A\",\"value\":\"A\"},{\"name\":\"Zone B\",\"value\":\"B\"}]";
        // Operator 11 has no options and operator 12 has two, so fieldTwoContents ends with two
        // entries, both tagged "12", and index 1 holds Zone B's value "B".
        store.setStoredKey(new JSONArray().put(operator("11", "")).put(operator("12", options)).toString());
        assertEquals(2, AppData.operators.size());
        assertEquals("Op12", AppData.operators.get(1).getProvidername());
        assertTrue(AppData.operators.get(1).isField2ismandatory());
        assertEquals(2, AppData.fieldTwoContents.size());
        assertEquals("12", AppData.fieldTwoContents.get(1).getId());
        assertEquals("B", AppData.fieldTwoContents.get(1).getValue());
        // Every operator's field1content is empty, so no field one options are built.
        assertEquals(0, AppData.fieldOneContents.size());

        // An operator with only providercode is incomplete; the assertion below shows that the two
        // earlier operators remain.
        store.setStoredKey(new JSONArray().put(new JSONObject().put("providercode", "13")).toString());
        assertEquals(2, AppData.operators.size());
    }
}
