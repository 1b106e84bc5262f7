/*
 * Refresh callback taking either a list position or a flag for showing load-more.
 */
package in.nortavan.aditya.interfaces;

public interface OnRefreshListener {

    void onRefresh(int pos);
    void onRefresh(boolean showLoadMore);
}
