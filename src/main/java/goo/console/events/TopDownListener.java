package goo.console.events;

/**
 * Told whether points were taken, and the balance after it
 */
public interface TopDownListener {

    void onTopDown(boolean success, long balance);
}
