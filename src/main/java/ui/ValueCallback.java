package ui;

/**
 * Receives the value picked in a list.
 */
public interface ValueCallback {

    void onValue(Object value);
}
