/*
 * Builds, caches and displays a filler page made of randomly chosen words. getErrorPage returns
 * the page as a JSON array string. It reads that string from an encoded private file or, when none
 * is usable, generates sections of random titles and bodies and saves them encoded for later
 * calls. createSectionButton turns each section object into a full-width colored button, and
 * tapping it passes that section's pages to the console's intro screen. Counts and sizes come from
 * console settings looked up with built-in defaults.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.gobj.AppIntroElement;
import goo.console.services.activities.LoginAccountActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorPageHelper {

    // ----------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------
    public String getErrorPage(Activity activity, String data) {
        // The data file is stored encoded; a missing or empty page is regenerated
        if (data == null) {
            // Only a null argument triggers the file read. A non-empty string from the caller is
            // returned unchanged without touching the file.
            data = readDataFile(activity);
            data = GooConsoleBase.getInstance().decodeData(data);
        }
        if (data == null || data.isEmpty()) {
            // Once a generated page is saved, later calls reuse it instead of drawing new random
            // words. buildErrorPageJson returns null if building failed.
            data = buildErrorPageJson(activity);
            // The page is saved encoded, matching the decode step used when the file is read.
            writeDataFile(activity, GooConsoleBase.getInstance().encodeData(data));
        }
        return data;
    }

    /**
     * Expects one element of the array from getErrorPage, with sectionTitle, sectionColor,
     * pageColor and pages. The first two are read now, and a missing one throws JSONException to
     * the caller. The last two are read only when the button is tapped.
     */
    public Button createSectionButton(Activity activity, JSONObject section, boolean enableSignup) throws JSONException {

        Button btn = new Button(activity);
        btn.setText(capitalizeSentence(section.getString("sectionTitle")));
        btn.setPadding(10, 10, 10, 10);

        // Width fills the parent and height is a fixed 250 pixels. The 20-pixel top and bottom
        // margins space out stacked section buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 250);
        layoutParams.setMargins(0, 20, 0, 20);
        btn.setLayoutParams(layoutParams);
        // sectionColor holds the int color produced by ConsoleUtils.randomLightColor when the
        // section was built.
        btn.setBackgroundColor(section.getInt("sectionColor"));
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(30);
        btn.setShadowLayer(1.5f, -1, 1, Color.LTGRAY);
        btn.setGravity(Gravity.CENTER);
        btn.setTypeface(null, Typeface.BOLD);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A JSON error at tap time is logged rather than thrown, so the tap then shows
                    // nothing.
                    showAppIntro(activity, section.getInt("pageColor"), section.getJSONArray("pages"), enableSignup);
                } catch (JSONException e) {
                    GooConsoleBase.getInstance().logException(e);
                }
            }
        });

        return btn;

    }

    public void openLoginScreen(Activity activity) {
        try {
            Intent intent = new Intent(activity, LoginAccountActivity.class);
            // finish only schedules this activity to close, so the intent can still be started
            // from it. Pressing back from the login screen does not return here.
            activity.finish();
            activity.startActivity(intent);

        } catch (Exception e) {
            GooConsoleBase.getInstance().logException(e);
        }
    }

    // ----------------------------------------------------------------------
    // Private Methods
    // ----------------------------------------------------------------------
    private void showAppIntro(Activity activity, int color, JSONArray pages, boolean enableSignup) throws JSONException {
        // Each shown page keeps its original array index as its id. With the default 15 pages, ids
        // 0, 2, ..., 14 give 8 intro screens.
        List<AppIntroElement> appIntroElementList = new ArrayList<>();
        // Only every other page is shown
        for (int i = 0; i < pages.length(); i += 2) {
            JSONObject json = pages.getJSONObject(i);
            appIntroElementList.add(new AppIntroElement(i, json.getString("pageTitle"), json.getString("pageBody"), null));
        }
        GooConsole.showAppIntro(activity, appIntroElementList, true, color, enableSignup);
    }

    /**
     * On a fresh object accumulate acts like put, giving {pageTitle, pageBody}.
     */
    private JSONObject buildIntroPageJson(String pageTitle, String pageBody) throws JSONException {
        JSONObject json = new JSONObject();
        json.accumulate("pageTitle", pageTitle);
        json.accumulate("pageBody", pageBody);
        return json;
    }

    /**
     * Builds one section: a capitalized random title of sectionTitleSize words, two random light
     * colors for the button and its pages, and an array of random intro pages.
     */
    private JSONObject buildSectionJson(Activity activity, long sectionTitleSize) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray pages = new JSONArray();

        json.accumulate("sectionTitle", capitalizeSentence(generateRandomText(activity, sectionTitleSize)));
        json.accumulate("sectionColor", ConsoleUtils.randomLightColor());
        json.accumulate("pageColor", ConsoleUtils.randomLightColor());

        // These values are looked up again for each section, with defaults of 15 pages, 5-word
        // titles and 70-word bodies. A page count of zero or less yields an empty pages array.
        long PAGE_COUNT = GooConsoleBase.getInstance().getLong("ERROR_PAGE_NUMBER_PAGE", 15);
        long TITLE_PAGE_SIZE = GooConsoleBase.getInstance().getLong("ERROR_PAGE_TITLE_PAGE_SIZE", 5);
        long BODY_PAGE_SIZE = GooConsoleBase.getInstance().getLong("ERROR_PAGE_BODY_PAGE_SIZE", 70);

        // Titles are capitalized and stripped of commas and periods. Bodies keep the raw words,
        // including the trailing space.
        for (int i = 0; i < PAGE_COUNT; i++)
            pages.put(buildIntroPageJson(capitalizeSentence(generateRandomText(activity, TITLE_PAGE_SIZE)), generateRandomText(activity, BODY_PAGE_SIZE)));

        json.accumulate("pages", pages);
        return json;
    }

    private String buildErrorPageJson(Activity activity) {
        // The defaults give 10 sections with 4-word titles. At the default page settings that is
        // 150 pages and 10,500 body words in all.
        long SECTION_COUNT = GooConsoleBase.getInstance().getLong("ERROR_PAGE_NUMBER_SECTION", 10);
        long SECTION_TITLE_SIZE = GooConsoleBase.getInstance().getLong("ERROR_PAGE_TITLE_SECTION_SIZE", 4);

        try {
            JSONArray json = new JSONArray();
            for (int i = 0; i < SECTION_COUNT; i++)
                json.put(buildSectionJson(activity, SECTION_TITLE_SIZE));
            return json.toString();
        } catch (Exception e) {
            // Any failure while building, including JSONException, is logged and becomes a null
            // page.
            GooConsoleBase.getInstance().logException(e);
            return null;
        }
    }

    /**
     * Joins wordCount words picked at random from a fixed pool, each followed by a space. For
     * wordCount 3 the result is "w1 w2 w3 ", and for zero or less it is empty.
     */
    private String generateRandomText(Activity activity, long wordCount) {

        // The pool includes the app's own name, read from resources, at three positions, so it can
        // appear in titles and bodies.
        String keywords[] = new String[]{
                // 0-9
                activity.getString(R.string.app_name), "Yn", "union", "fel", "mewn", "chwaraeon,", "mae", "eich", "cymhelliant", "yn",

                // 10 - 19
                "y", "gwaith", "yn", "hanfodol", "ar", "gyfer", "eich", "perfformiad.",  "Mae",  "hyn",

                // 20 - 29
                "yn", "arbennig", "o", "wir", "pan", "fydd", "gennych", "ddyddiad", "cau,", "cyfarfod",

                // 30 - 39
                "pwysig,", "neu", "gydweithwyr", "neu", "gwsmeriaid", "yn", "dibynnu", "ar", "eich", "perfformiad",

                // 40 - 49
                "Kukusaidia", "kukaa", "motisha,", "bila", "kujali", "kazi", "yako", "inakupa", "kwako,", "tumeamua",

                // 50 - 59
                "kukusanya", "mazungumzo", "mazuri", "zaidi", "ya", "kutoka", "biashara,", "michezo,", "burudani,", "na",

                // 60 - 69
                "zaidi.", "Ikiwa", "unataka", "kufuta", "mradi,", "angalia", "video", "hizi", "Vimba", "neni,",

                // 70 - 79
                "ndakanga", "ndichipukuta", "maziso", "angu", "mushure", "mekunge", "ndavaona.", "Uye", "apo", "mharidzo",

                // 80 - 89
                "dzakasiyana", activity.getString(R.string.app_name), "kubva", "pakutaura", "kusvika", "pakutaura,", "dzichakuisa", "mupfungwa", "yakanaka", "yepfungwa",

                // 90 - 99
                "yekugadzirisa", "nekupwanya", "chinetso", "chako", "chinotevera", "Ina", "ia", "fesoasoani", "ia", "te",

                // 100 - 109
                "oe", "ia", "tumau", "pea", "le", "fa\u02bbamalosi,", "e", "tusa", "lava", "po",

                // 110 - 119
                "o", "le", "a", "lau", "galuega", "e", "togi", "mai", "ia", "te",

                // 120 - 129
                "oe,", "matou", "te", "filifili", "e", "tuufaatasia", "o", "lauga", "sili", "ona",

                // 130 - 139
                "lelei", "mai", "pisinisi,", "taaloga,", "faafiafiaga,", "ma", "isi", "mea.", "Afai", "e",

                // 140 - 149
                "te", "mana\u02bbo", "e", "fa\u02bbamalosi", "mo", "se", "poloketi,", "matamata", "i", "nei",

                // 150 - 159
                "vitio.", "Untuk", "membantu", "anda", "terus", "bermotivasi,", "tidak", "kira", "apa", activity.getString(R.string.app_name),

                // 160 - 169
                "pekerjaan", "anda", "membuang", "anda,", "kami", "memutuskan", "untuk", "mengumpulkan", "ucapan", "motivasi",

                // 170 - 177
                "terbaik", "dari", "perniagaan,", "sukan,", "hiburan,", "dan", "banyak", "lagi.",

                // 178 - 186
                "Sekiranya", "anda", "mahu", "dipecat", "untuk", "projek,", "tonton", "video", "ini."};

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < wordCount; i++) {
            // nextInt(keywords.length) keeps every pick inside the array. A new Random is created
            // for each word.
            buffer.append(keywords[new Random().nextInt(keywords.length)]);
            buffer.append(" ");
        }

        return buffer.toString();
    }

    /**
     * Removes every comma and period, then uppercases the first character, so "foo, bar." becomes
     * "Foo bar". At least one character must remain after stripping, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private String capitalizeSentence(String content) {
        content = content.replace(",", "");
        content = content.replace(".", "");
        return content.substring(0, 1).toUpperCase() + content.substring(1);
    }

    private void writeDataFile(Activity activity, String data) {
        try {
            // The file sits in app-private storage, named after the package name plus ".data".
            // Opening it without append mode replaces any earlier content.
            FileOutputStream outputStream = activity.openFileOutput(activity.getPackageName() + ".data", Activity.MODE_PRIVATE);
            // Both the writer and readDataFile's reader use the platform default charset, so the
            // text reads back as written.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(data);
            outputStreamWriter.close();

        } catch (Exception e) {
            // Any I/O error is logged and not passed to the caller, so getErrorPage still returns
            // the freshly built page.
            GooConsoleBase.getInstance().logException(e);
        }
    }

    private String readDataFile(Activity activity) {
        try {
            FileInputStream inputStream = activity.openFileInput(activity.getPackageName() + ".data");
            InputStreamReader inn = new InputStreamReader(inputStream);
            // Reads in 100-character chunks until read returns -1 at the end of the stream.
            char[] buff = new char[100];
            String data = "";
            while (true) {
                int rl = inn.read(buff);
                if (rl <= 0) break;
                data += String.copyValueOf(buff, 0, rl);
            }
            inn.close();
            return data;
        } catch (Exception e) {
            // A missing file raises FileNotFoundException, which is logged before returning null.
            GooConsoleBase.getInstance().logException(e);
            return null;
        }
    }
}
