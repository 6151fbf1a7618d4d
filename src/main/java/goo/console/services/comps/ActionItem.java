package goo.console.services.comps;

import android.view.View;

/**
 * One entry of a menu section: label, icon and click action
 */
public class ActionItem {
    private String label;
    private int icon;
    private View.OnClickListener clickListener;

    public ActionItem(String label, int icon, View.OnClickListener clickListener) {
        this.label = label;
        this.icon = icon;
        this.clickListener = clickListener;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
