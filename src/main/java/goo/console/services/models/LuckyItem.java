/*
 * Plain holder pairing a color value, an icon value and a text label.
 */
package goo.console.services.models;

public class LuckyItem {
    public int color;
 
    public int icon;
    public String text;

}
