/*
 * Builds a menu screen of card sections, starting from the default sections returned by
 * DrawerMenuBuilder.buildMenuSections. A JSON setting can filter, reorder and restyle those
 * sections. onCreate scales the pixel sizes, registers the activity with GooConsoleBase and calls
 * loadMenu. From there, populateMenu creates one card per section through createCardView,
 * createItemLayout and createButton. When a COINS_ZONE section is built, createItemLayout keeps
 * its layout and colors in fields, and the two @Subscribe handlers redraw that zone when
 * UpdateEvent or NewValueEvent arrives.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.events.NewValueEvent;
import goo.console.events.UpdateEvent;
import goo.console.services.comps.ActionGroup;
import goo.console.services.comps.ActionItem;
import goo.console.services.comps.DrawerMenuBuilder;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends Activity {
    private Activity activity;
    private LinearLayout coinsZone = null;
    /**
     * These defaults apply only until a COINS_ZONE section replaces them with its own colors.
     */
    private String zoneTextColor = "#FFFFFF";
    private String zoneBackgroundColor = "#000000";
    /**
     * Base sizes that onCreate multiplies by the integer screen density. textSize is not scaled,
     * because setTextSize takes scaled-pixel units.
     */
    private int buttonHeight = 90, itemHeight = 100, textSize = 20, padding = 15;

    private void populateMenu(LinearLayout menuLayout) {
        // Stored menu configuration overrides order, colors and titles of the default sections
        String menuDataString = GooConsoleBase.getInstance().resolveSetting("MENU_ACTIVITY_DATA", "");
        Map<String, ActionGroup> menuDataMap = DrawerMenuBuilder.buildMenuSections(this);
        List<ActionGroup> menuDataList = new ArrayList<>();

        // With a configuration, only entries that are active and whose id matches a default
        // section are kept, ordered by their position in the array. For example,
        // [{"id":"B","active":true},{"id":"A","active":false}] yields only section B, with order
        // 0.
        if (!menuDataString.isEmpty()) {
            try {
                JSONArray jsonMenuData = new JSONArray(menuDataString);
                int menuLength = jsonMenuData.length();
                for (int contador = 0; contador < menuLength; ++contador) {
                    JSONObject json = jsonMenuData.getJSONObject(contador);
                    String id = ConsoleUtils.getJsonString(json, "id");
                    ActionGroup group = menuDataMap.get(id);
                    if (group != null && ConsoleUtils.getBooleanSafe(json, "active")) {
                        group.setOrder(contador);
                        group.setBackgroundColor(ConsoleUtils.getJsonString(json, "color"));
                        group.setTitle(ConsoleUtils.getJsonString(json, "title"));
                        group.setTextColor(ConsoleUtils.getJsonString(json, "text_color"));
                        menuDataList.add(group);
                    }
                }
            } catch (JSONException e) {
                GooConsoleBase.getInstance().logException(e);
                menuDataList = new ArrayList<>(menuDataMap.values());
            }
        } else {
            menuDataList = new ArrayList<>(menuDataMap.values());

        }
        // Sorts by ActionGroup's natural ordering, which for configured sections uses the order
        // set from the array index.
        Collections.sort(menuDataList);
        for (ActionGroup group : menuDataList) {
            CardView cardView = createCardView();
            LinearLayout buttonLayout = createItemLayout(group);
            cardView.addView(buttonLayout);
            menuLayout.addView(cardView);
        }
        // An empty view one itemHeight tall sits after the last card so it is not flush with the
        // bottom edge.
        TextView spacer = new TextView(this);
        spacer.setHeight(itemHeight);
        menuLayout.addView(spacer);
    }


    private void loadMenu() {
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.llGlobalAppMenu);
        populateMenu(menuLayout);
    }

    @Override
    public void onBackPressed() {
        // Back calls GooConsole.exit instead of the default finish.
        GooConsole.exit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_goconsole_activity_menu);
        activity = this;
        // The cast truncates density, so 1.5 becomes 1 and 2.75 becomes 2. On a 1.5x screen
        // buttonHeight stays at 90 px.
        int scale = (int) this.getResources().getDisplayMetrics().density;
        buttonHeight *= scale;
        itemHeight *= scale;
        padding *= scale;
        // Registers the activity before the menu is built, so events can reach the handlers while
        // the coins zone is being built.
        GooConsoleBase.getInstance().register(activity);
        loadMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        GooConsole.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Subscribe
    public void reloadScreen(UpdateEvent event) {
        if (coinsZone != null) {
            GooConsole.soldeZone(activity, coinsZone, zoneTextColor, zoneBackgroundColor, textSize);
        }
    }

    @Subscribe
    public void updatePoints(NewValueEvent event) {
        if (coinsZone != null) {
            GooConsole.soldeZone(activity, coinsZone, zoneTextColor, zoneBackgroundColor, textSize);
        }
    }

    private LinearLayout createItemLayout(ActionGroup itemGroup) {
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setBackgroundColor(Color.WHITE);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(params);
        TextView titleView = new TextView(this);
        titleView.setText(itemGroup.getTitle());
        // The title is a quarter larger than the button text: 20 + 20/4 = 25.
        titleView.setTextSize(this.textSize + (textSize / 4));
        // Color.parseColor expects strings such as "#RRGGBB" and throws IllegalArgumentException
        // on text it cannot parse.
        titleView.setBackgroundColor(Color.parseColor(itemGroup.getBackgroundColor()));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.parseColor(itemGroup.getTextColor()));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        itemLayout.addView(titleView);
        itemLayout.setGravity(Gravity.CENTER);
        LinearLayout buttonZone = new LinearLayout(this);
        buttonZone.setOrientation(LinearLayout.VERTICAL);
        buttonZone.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams buttonZoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonZone.setGravity(Gravity.CENTER);
        int itemSize = itemGroup.getItems().size();
        if (itemSize > 0) {
            int margin = 4;
            // Sections with more than three items use half the vertical spacing per item.
            if (itemSize > 3) {
                margin = 2;
            }
            // The zone height is fixed at (itemHeight + padding × margin) × count. At density 2,
            // three items give (200 + 30×4)×3 = 960 px, and five items give (200 + 30×2)×5 = 1300
            // px.
            int itemLayoutHeight = (itemHeight + (padding * margin)) * itemSize;
            buttonZoneParams.height = itemLayoutHeight;
            buttonZone.setLayoutParams(buttonZoneParams);
            for (ActionItem actionItem : itemGroup.getItems()) {
                Button button = createButton(itemGroup, actionItem);
                buttonZone.addView(button);
            }
            itemLayout.addView(buttonZone, buttonZoneParams);
        } else {
            // A section with no items gets content only for the keys ACCESS_REWARD and COINS_ZONE;
            // any other empty section shows just its title.
            if (itemGroup.getKey().equals("ACCESS_REWARD")) {
                LinearLayout placeholder = new LinearLayout(activity);
                GooConsoleBase.getInstance().showPromoLayout(activity, placeholder, null, null, itemGroup.getTextColor(), itemGroup.getBackgroundColor());
                itemLayout.addView(placeholder);
            }
            if (itemGroup.getKey().equals("COINS_ZONE")) {
                // Keeps the zone and its colors in fields so the event handlers can redraw it
                // later with the same styling.
                coinsZone = new LinearLayout(activity);
                zoneTextColor = itemGroup.getTextColor();
                zoneBackgroundColor = itemGroup.getBackgroundColor();
                GooConsole.soldeZone(activity, coinsZone, zoneTextColor, zoneBackgroundColor, textSize);
                itemLayout.addView(coinsZone);
            }
        }
        return itemLayout;
    }

    private Button createButton(ActionGroup itemGroup, ActionItem actionItem) {
        Button button = new Button(this);
        button.setText(actionItem.getLabel());
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(textSize);
        button.setOnClickListener(actionItem.getClickListener());
        button.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        tParams.gravity = Gravity.CENTER;
        // The side and top margins are twice the padding, and the bottom margin is 1 px, so the
        // buttons in a zone stack with small gaps.
        tParams.setMargins(padding * 2, padding * 2, padding * 2, 1);
        button.setLayoutParams(tParams);
        button.setBackgroundColor(Color.parseColor(itemGroup.getBackgroundColor()));
        button.setTextColor(Color.parseColor(itemGroup.getTextColor()));
        return button;
    }

    private CardView createCardView() {
        CardView cardView = new CardView(this);
        cardView.setCardElevation(5);
        cardView.setUseCompatPadding(true);
        ViewGroup.LayoutParams tParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardView.setLayoutParams(tParams);
        cardView.setRadius(20);
        // The padding is four times the scaled padding on each side.
        cardView.setPadding(padding * 4, padding * 4, padding * 4, padding * 4);
        return cardView;
    }


}
