package goo.console.core.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's HTTP client: one Volley queue for every request to the backend.
 */
public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        instance = this;
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public void request(int method, String url, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap<String, String> headers, Map<String, String> params) {
        sendStringRequest(method, url, tag, listener, errorListener, headers, params);
    }

    /**
     * Sends a string request with the given headers and (form) parameters; the answer reaches the listeners on the main thread.
     */
    public void sendStringRequest(int method, String url, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener, final HashMap<String, String> headers, final Map<String, String> params) {
        StringRequest request = new StringRequest(method, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
