/*
 * Wraps one private SharedPreferences file named GCA01 with typed getters and setters, plus a
 * small list format stored in string values. Every setter calls commit, so each write is saved
 * synchronously before it returns. Missing keys read as 0, 0L, 0f or an empty string, so only
 * contains tells an absent key from a stored zero. Lists are items joined by "@@@"; indexed lists
 * store each item as its index, AppConstants.separator and the value.
 */
package goo.console.services.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
    private SharedPreferences prefs;

    // -------------------------------------------------------------------------//
    // Constructor
    // -------------------------------------------------------------------------//
    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("GCA01", Context.MODE_PRIVATE);
    }

    // -------------------------------------------------------------------------//
    // Getters/Setters
    // -------------------------------------------------------------------------//
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void increment(String key) {
        // Reads then writes in two steps, treating a missing key as 0, so the first increment
        // stores 1.
        int value = getInt(key);
        putInt(key, value + 1);
    }

    public void decrementInt(String key) {
        int value = getInt(key);
        putInt(key, value - 1);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void reset(String key) {
        // The key is removed entirely, so contains returns false afterwards.
        prefs.edit().remove(key).commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value).commit();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat(key, value).commit();
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    // -------------------------------------------------------------------------//
    // List methods
    // -------------------------------------------------------------------------//
    public void appendListItem(String key, String id) {
        // Duplicates are kept: appending "b" to "a@@@b" gives "a@@@b@@@b".
        if (getString(key).equals("")) {
            putString(key, id);

        } else {
            putString(key, getString(key) + "@@@" + id);
        }
    }

    public void appendValue(String key, String id) {
        // Adds an id only if no item already equals it exactly. Items must not contain "@@@", or
        // they split into several items on read.
        if (getString(key).equals("")) {
            putString(key, id);

        } else if (!getStringList(key).contains(id)) {
            putString(key, getString(key) + "@@@" + id);
        }
    }

    public void putIndexed(String key, int index, String value) {
        try {
            // An entry for index 2 and value x is "2" + separator + "x". The part before the first
            // separator must parse as an int.
            String t = index + AppConstants.separator + value;

            if (getString(key).equals("")) {
                putString(key, t);
            } else {

                List<String> list = getStringList(key);
                String oldValue = "";

                // If several entries share the index, only the last one found is removed.
                for (String s : list) {
                    if (s.equals(""))
                        continue;
                    int i = Integer.parseInt(s.split(AppConstants.separator)[0]);
                    if (i == index)
                        oldValue = s;
                }

                if (!oldValue.equals(""))
                    removeListItem(key, oldValue);

                // The replaced entry moves to the end of the list rather than keeping its place.
                putString(key, getString(key) + "@@@" + t);
            }
        } catch (Exception e) {
            // Any failure, such as a prefix that is not a number, is logged instead of thrown.
            GooConsoleBase.getInstance().logException(e, false);
        }
    }

    public void removeIndexed(String key, int index) {
        List<String> list = getStringList(key);
        String oldValue = "";

        for (String s : list) {
            if (s.equals(""))
                continue;
            // A non-numeric prefix here throws NumberFormatException to the caller.
            int i = Integer.parseInt(s.split(AppConstants.separator)[0]);
            if (i == index)
                oldValue = s;
        }

        if (!oldValue.equals(""))
            removeListItem(key, oldValue);
    }

    public void removeListItem(String key, String value) {
        if (!getString(key).equals("")) {
            List<String> list = getStringList(key);
            // Only the first item equal to value is removed.
            list.remove(value);

            String output = "";
            for (String i : list) {
                if (i.equals(""))
                    continue;
                // The rebuilt string ends with "@@@", as in "a@@@c@@@", and a later append then
                // leaves an empty piece that getStringList skips. A list emptied this way is
                // stored as an empty string, which reads as no list.
                output += i + "@@@";
            }
            putString(key, output);
        }
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        if (getString(key).equals(""))
            return list;
        // Empty pieces from doubled or trailing separators are dropped, so "a@@@@@@b@@@" reads as
        // [a, b].
        for (String d : getString(key).split("@@@")) {
            if (d.equals(""))
                continue;
            list.add(d);
        }
        return list;
    }
}
