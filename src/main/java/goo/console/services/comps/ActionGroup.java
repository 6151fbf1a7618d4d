package goo.console.services.comps;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the library menu: title, colors and its items, sorted by order
 */
public class ActionGroup implements Comparable<ActionGroup> {
    private int order;
    private String title;
    /* background color of the section */
    private String backgroundColor = "#000000";
    private String textColor = "#ffffff";
    /* key of the section in the menu map */
    private String key;
    private final List<ActionItem> items = new ArrayList<>();

    public void addItem(ActionItem item) {
        items.add(item);
    }

    public void addItem(String label, int icon, View.OnClickListener clickListener) {
        items.add(new ActionItem(label, icon, clickListener));
    }

    public List<ActionItem> getItems() {
        return items;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(ActionGroup other) {
        return order - other.order;
    }
}
