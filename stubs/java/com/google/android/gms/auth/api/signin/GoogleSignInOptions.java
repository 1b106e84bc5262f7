// Stand-in for Google Sign-In's options: only the requested scopes are kept ("profile", plus
// "email" when asked); the server client id for the ID token has no use without a sign-in service.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new String[]{"profile"});

    private final String[] mScopes;

    private GoogleSignInOptions(String[] scopes) {
        mScopes = scopes;
    }

    public String[] getScopeArray() {
        return mScopes.clone();
    }

    public static final class Builder {

        private final List<String> mScopes;

        public Builder(GoogleSignInOptions options) {
            mScopes = new ArrayList<>(Arrays.asList(options.mScopes));
        }

        public Builder requestEmail() {
            mScopes.add("email");
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mScopes.toArray(new String[0]));
        }
    }
}
