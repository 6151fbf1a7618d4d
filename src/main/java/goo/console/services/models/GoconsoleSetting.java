/*
 * Maps one row of the goconsole_settings table through ActiveAndroid, pairing a string name with a
 * string value and two boolean flags; the accessors use "key" for the field stored in the name
 * column.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "goconsole_settings")
public class GoconsoleSetting extends Model {

    @Column(name = "name")
    private String name;

    @Column(name = "value")
    private String value;

    /**
     * Both flags start false, so a row saved without calling their setters stores false.
     */
    @Column(name = "open")
    private boolean open = false;

    @Column(name = "remote")
    private boolean remote = false;

    /**
     * These constants match the column names above, so they can name columns in queries.
     */
    public static final String KEY_VALUE = "value";
    public static final String KEY_OPEN = "open";
    public static final String KEY_NAME = "name";
    public static final String KEY_REMOTE = "remote";


    public String getKey() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setKey(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
