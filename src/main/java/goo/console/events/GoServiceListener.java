package goo.console.events;

/**
 * Told the answer of a remote service call: its status, result and message
 */
public interface GoServiceListener {

    void onResponse(boolean status, String result, String message);
}
