package goo.console.events;

/**
 * Told whether points were added, and the new balance
 */
public interface TopUpListener {

    void onTopUp(boolean success, long balance);
}
