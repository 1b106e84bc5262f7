/*
 * Callback contract reporting a result, optionally tagged with an integer id, or an error.
 */
package in.nortavan.aditya.interfaces;

public interface ResultCallback {

    void onResultListener(Object result, int id);
    void onResultListener(Object result);
    void onErrorListener(Object error);
}
