package goo.console.core.tracking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the device information once per run to the tracking url that the sync stores (GCD5C).
 */
public class GcaTracker {
    private static GcaTracker instance;
    private boolean started = false;

    public static synchronized GcaTracker getInstance() {
        if (instance == null) {
            instance = new GcaTracker();
        }
        return instance;
    }

    public void start(Context context) {
        String url = GooConsoleBase.getInstance().getUrl("GCD5C");
        if (started || url == null || url.isEmpty()) {
            return;
        }
        started = true;

        Response.Listener<String> onSuccess = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(url);
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(url);
                started = false;
            }
        };

        Map<String, String> payload = new HashMap<String, String>();
        payload.putAll(ConsoleUtils.buildTrackingParams(context));
        GooConsoleBase.getInstance().sendTrackingRequest(Request.Method.POST, url, "GCATRACK", onSuccess, onError,
                ConsoleUtils.getJsonHeaders(), payload);
    }
}
