// Stand-in for Google Play services' pending result: the result is already there and goes to the
// callback as soon as one is set.
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
