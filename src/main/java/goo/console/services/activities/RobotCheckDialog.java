package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.Random;

/**
 * Checks that a person uses the app: the user must type the sum of two numbers;
 * each passed check is counted in "GCA37"
 */
@SuppressLint("ValidFragment")
public class RobotCheckDialog extends ActivityDialogFragment {
    private final Random random = new Random();
    private int answer;

    public RobotCheckDialog(Activity activity) {
        RobotCheckDialog.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(null);
        final TextView question = addText(panel, "");
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        panel.addView(input);
        newQuestion(question);
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().toString().equals(String.valueOf(answer))) {
                    GooConsoleBase.getInstance().incrementInt("GCA37");
                    dismiss();
                } else {
                    input.setText("");
                    input.setError(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_bot_error_message));
                    newQuestion(question);
                }
            }
        });
        return panel;
    }

    private void newQuestion(TextView question) {
        int first = random.nextInt(10) + 1;
        int second = random.nextInt(10) + 1;
        answer = first + second;
        question.setText(first + " + " + second + " = ?");
    }
}
