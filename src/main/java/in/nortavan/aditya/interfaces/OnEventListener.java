/*
 * Callback contract delivering an integer event code, with or without an accompanying object.
 */
package in.nortavan.aditya.interfaces;

public interface OnEventListener {

    void onEvent(int eventCode);
    void onEvent(int eventCode, Object object);
}
