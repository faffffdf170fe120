/*
 * Single-method callback, onReceiveGift, taking no arguments and returning nothing.
 */
package unnamed;

public interface GiftListener {

    void onReceiveGift();
}
