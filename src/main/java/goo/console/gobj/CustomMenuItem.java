/*
 * Mutable holder pairing a menu title, an int icon and an Android MenuItem click listener, filled
 * either by the three-argument constructor or by the empty constructor plus setters.
 */
package goo.console.gobj;

import android.view.MenuItem;

public class CustomMenuItem {
	private int icon;
	private String title;
	private MenuItem.OnMenuItemClickListener listener;
	/**
	 * Leaves icon at 0 and title and listener null until the setters run.
	 */
	public CustomMenuItem() {
	}
	public int getIcon() {
		return icon;
	}
	public MenuItem.OnMenuItemClickListener getListener() {
		return listener;
	}
	public String getTitle() {
		return title;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setListener(MenuItem.OnMenuItemClickListener listener) {
		this.listener = listener;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public CustomMenuItem(String title, int icon,  MenuItem.OnMenuItemClickListener listener) {
		this.title = title;
		this.icon = icon;
		this.listener = listener;
	}

}
