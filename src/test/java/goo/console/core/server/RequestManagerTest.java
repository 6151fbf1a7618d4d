package goo.console.core.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import goo.console.services.libs.AppConstants;
import goo.console.services.libs.DataReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {

    @Test
    public void nativeSettingsFillAppConstants() {
        new DataReader().loadSettings(RuntimeEnvironment.getApplication());
        assertEquals(16, AppConstants.keyHash.length());
        assertEquals(16, AppConstants.ivHash.length());
        assertEquals("goconsole_server", AppConstants.serial);
    }

    @Test
    public void requestIsAnsweredOnTheMainLooper() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            byte[] answer = ("got " + body).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(answer); }
        });
        server.start();
        try {
            final String[] result = new String[1];
            HashMap<String, String> params = new HashMap<>();
            params.put("cd1e21", "abc");
            new RequestManager(RuntimeEnvironment.getApplication());
            RequestManager.getInstance().sendStringRequest(Request.Method.POST,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/v4.0/ai/", "test",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            result[0] = response;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            result[0] = "error " + error;
                        }
                    }, new HashMap<String, String>(), params);

            long end = System.currentTimeMillis() + 10000;
            while (result[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(result[0], result[0].startsWith("got cd1e21=abc"));
        } finally {
            server.stop(0);
        }
    }
}
