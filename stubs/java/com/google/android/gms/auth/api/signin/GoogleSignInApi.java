// Stand-in for Google Sign-In's API calls. Nobody is signed in by this stand-in: the sign-in
// intent (action "com.google.android.gms.auth.GOOGLE_SIGN_IN") is answered by whoever handles it,
// which puts the account id in the result extra "account_id" and the ID token in "id_token".
// Sign-out and revoke report a Status at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("account_id");
        return new GoogleSignInResult(id == null ? null : new GoogleSignInAccount(id, data.getStringExtra("id_token")));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }
}
