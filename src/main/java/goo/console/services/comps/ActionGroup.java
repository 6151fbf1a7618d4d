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
    private String subtitle = "#000000";
    private String textColor = "#ffffff";
    /* key of the section in the menu map */
    private String description;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int compareTo(ActionGroup other) {
        return order - other.order;
    }
}
