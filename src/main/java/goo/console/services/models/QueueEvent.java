/*
 * An ActiveAndroid model persisted in the goconsole_queueevent table. It stores a URI, an integer
 * method code, a method name, an element id, a tag, main and temporary data strings, and an error
 * flag. Unlike the other models beside it, it does not implement Serializable. Every accessor
 * reads or writes a single field with no validation or conversion, and nothing is written to the
 * table until Model's save() runs.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "goconsole_queueevent")
public class QueueEvent extends Model {

    @Column(name = "data")
    private String data;

    @Column(name = "element_id")
    private String elementId;

    @Column(name = "method_name")
    private String methodName;

    @Column(name = "tag")
    private String tag;

    @Column(name = "temp_data")
    private String tempData;

    @Column(name = "uri")
    private String uri;

    /**
     * Stored as a bare int, and no range is enforced here.
     */
    @Column(name = "method")
    private int method;

    /**
     * Defaults to false on a new instance until setEventError changes it.
     */
    @Column(name = "event_error")
    private boolean eventError;

    public String getData() {
        return data;
    }

    public String getElementId() {
        return elementId;
    }

    public int getMethod() {
        return method;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getTag() {
        return tag;
    }

    public String getTempData() {
        return tempData;
    }

    public String getUri() {
        return uri;
    }

    public boolean isEventError() {
        return eventError;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setEventError(boolean eventError) {
        this.eventError = eventError;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTempData(String tempData) {
        this.tempData = tempData;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
