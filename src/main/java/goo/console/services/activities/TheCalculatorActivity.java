/*
 * Runs a JSON-configured input screen that reads the metadata entry "CALDATA" into calculatorData
 * before any widget is set up. The title, input label, input type and alert texts come from that
 * object through getConfigValue, which returns "" for anything missing. Each entry in its "data"
 * array becomes a button that, if the input field is not empty, shows a success alert ending with
 * that entry's "element" string; otherwise it shows an error alert. Three fixed buttons open the
 * error screen, open the privacy policy and log out.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheCalculatorActivity extends AppCompatActivity {
    private Activity activity;
    private EditText inputField;
    private String inputType = "text";
    /**
     * Stays null when the metadata is empty or fails to parse; every getConfigValue call then
     * returns "".
     */
    private JSONObject calculatorData = null;

    /**
     * Returning "" instead of null lets callers compare the result or put it straight into a
     * TextView.
     */
    private String getConfigValue(String key) {
        if (calculatorData != null && calculatorData.has(key)) {
            return ConsoleUtils.getJsonString(calculatorData, key);
        } else {
            return "";
        }


    }

    @Override
    public void onBackPressed() {
        // Logs out of GooConsole before the default back handling closes the screen.
        GooConsole.logOut();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_goconsole_activity_coin_calculator);
        // Must run before the first getConfigValue call, or every setting reads as "".
        loadCalculatorData();
        // Set before the button loop, because createKeyButton builds its buttons with
        // this.activity.
        activity = this;
        Button btnCalculate7, btnCalculate8, btnCalculate9;
        TextView calculatorTitle, numberOfElements;
        LinearLayout generationZone;
        inputField = (EditText) findViewById(R.id.etNumberToCalculate);
        inputType = getConfigValue("type");
        // Only "text" and "number" change the field. Any other value, including "", keeps the
        // input type set in the layout.
        if (inputType.equals("text")) {
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (inputType.equals("number")) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        calculatorTitle = (TextView) findViewById(R.id.tvCalculatorTitle);
        numberOfElements = (TextView) findViewById(R.id.tvNumberOfElement);
        calculatorTitle.setText(getConfigValue("title"));
        numberOfElements.setText(getConfigValue("input_title"));
        try {
            if (calculatorData != null && calculatorData.has("data")) {
                JSONArray items = calculatorData.getJSONArray("data");
                if (items.length() > 0) {
                    generationZone = (LinearLayout) findViewById(R.id.btnGenerationZone);
                    int itemsLength = items.length();
                    for (int count = 0; count < itemsLength; ++count) {
                        JSONObject item = items.getJSONObject(count);
                        String btnTitle = ConsoleUtils.getJsonString(item, "btn_title");
                        final String returnedResult = ConsoleUtils.getJsonString(item, "element");

                        Button btn = createKeyButton(btnTitle, returnedResult);
                        // Inserting at index count places the generated buttons, in array order,
                        // before any views the layout already holds in that zone.
                        generationZone.addView(btn, count);
                    }
                }

            }
        } catch (JSONException e) {
            GooConsoleBase.getInstance().logException(e, false);
        }

        btnCalculate7 = (Button) findViewById(R.id.btnCalculate7);
        btnCalculate8 = (Button) findViewById(R.id.btnCalculate8);
        btnCalculate9 = (Button) findViewById(R.id.btnCalculate9);
        btnCalculate7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsoleUtils.openErrorScreen(activity, false);
            }
        });
        btnCalculate8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsole.privacyPolicy(activity);
            }
        });
        btnCalculate9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsole.logOut();
            }
        });
    }

    private Button createKeyButton(String text, final String value) {
        Button button = new Button(this.activity);
        button.setText(text);
        button.setPadding(10, 10, 10, 10);
        // The size is converted from dp, but the margins of 20 are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(this, 300), dpToPx(this, 100));
        params.setMargins(20, 20, 20, 20);
        button.setLayoutParams(params);
        button.setBackgroundColor(getResources().getColor(R.color.com_goconsole_insta_color));
        button.setTextColor(Color.WHITE);
        button.setTextSize(25);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(null, Typeface.BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(value);
            }
        });

        return button;
    }

    private void showResult(String result) {
        // An empty input always shows the configured error texts, whichever button was pressed.
        if (inputField.getText() == null || inputField.getText().toString().equals("")) {
            GooConsole.sweetAlertDialog(activity, 3, getConfigValue("error_title"), getConfigValue("error_body"), getString(R.string.com_goconsole_dialog_ok));
        } else {
            // trim removes the joining space when success_body is empty. For example, a body of ""
            // and a result of "42" gives " 42", which becomes "42".
            GooConsole.sweetAlertDialog(activity, 2, getConfigValue("success_title"), (getConfigValue("success_body") + " " + result).trim(), getString(R.string.com_goconsole_dialog_ok));
        }
    }

    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // For example, 100 dp at density 2.0 is 200 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void loadCalculatorData() {
        String tempData = GooConsole.getMetadata("CALDATA");
        // An empty CALDATA value skips parsing and leaves calculatorData null.
        if (!tempData.isEmpty()) {
            try {
                calculatorData = new JSONObject(tempData);
            } catch (JSONException e) {
                GooConsoleBase.getInstance().logException(e, false);
            }
        }
    }
}
