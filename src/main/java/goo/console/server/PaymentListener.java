package goo.console.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import goo.console.services.activities.CheckoutFragment;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.OrderSummary;
import goo.console.services.models.QueueEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's answer to a payment request: on success the purchased products are applied
 * and the checkout closes, otherwise the server's message is shown
 */
public class PaymentListener implements Response.Listener<String> {

    private final ServerSync serverSync;
    private final QueueEvent event;
    private final ProgressDialog dialog;
    private final CheckoutFragment checkoutFragment;
    private final String payType;
    private final OrderSummary orderSummary;
    private final Activity activity;

    public PaymentListener(ServerSync serverSync, QueueEvent event, ProgressDialog dialog,
                           CheckoutFragment checkoutFragment, String payType, OrderSummary orderSummary,
                           Activity activity) {
        this.serverSync = serverSync;
        this.event = event;
        this.dialog = dialog;
        this.checkoutFragment = checkoutFragment;
        this.payType = payType;
        this.orderSummary = orderSummary;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
        event.delete(); // remove queued event.

        if (dialog != null)
            dialog.dismiss();

        try {
            JSONObject jsonPayment = new JSONObject(
                    GooConsoleBase.getInstance().decodeData(response));

            if (jsonPayment.getBoolean("status")) {
                ConsoleUtils.logInfo("payment " + payType + " OK for products " + orderSummary.getProductIds()
                        + " , response message : " + jsonPayment.getString("message"));

                JSONObject result = jsonPayment.optJSONObject("result");
                serverSync.applyPurchases(activity, result != null ? result : jsonPayment, true);

                if (checkoutFragment != null)
                    checkoutFragment.dismiss();
            } else {
                ConsoleUtils.logInfo("payment " + payType + " KO , response message : "
                        + jsonPayment.getString("message"));
                if (activity != null)
                    Toast.makeText(activity, jsonPayment.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            GooConsoleBase.getInstance().logException(e, false);
            ConsoleUtils.logInfo("error json data payment : " + e.getMessage());
        }
    }
}
