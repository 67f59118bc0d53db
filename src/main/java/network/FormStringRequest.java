/*
 * Volley calls getParams to build the form body. The map is held by reference, not copied, so
 * changing it after posting changes what is sent.
 */
package network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POSTs the given parameters as an HTML form and hands the reply text to the listener.
 */
public class FormStringRequest extends StringRequest {

    private final Map<String, String> params;

    public FormStringRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
