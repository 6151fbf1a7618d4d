/*
 * Non-persisted holder for one page, made of a string-keyed element map, a string-keyed page-info
 * map and an integer order. Both maps start empty, so the getters return non-null maps unless a
 * setter has stored null. The getters hand back the live map instances, so callers that add
 * entries change this object directly.
 */
package goo.console.services.models;

import java.util.HashMap;
import java.util.Map;

public class PageWorkflow {
    private Map<String, Object> elements = new HashMap<String, Object>();
    private int order;
    private Map<String, Object> pageInfo = new HashMap<String, Object>();

    public Map<String, Object> getElements() {
        return elements;
    }

    public int getOrder() {
        return order;
    }

    public Map<String, Object> getPageInfo() {
        return pageInfo;
    }

    public void setElements(Map<String, Object> elements) {
        this.elements = elements;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPageInfo(Map<String, Object> pageInfo) {
        this.pageInfo = pageInfo;
    }

}
