// Stand-in for Google Play services' sign-in button: a plain Button reading "Sign in" unless the
// layout gives a text; size and scopes do not change its look.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Sign in");
        }
    }

    public void setSize(int size) {
    }

    public void setScopes(String[] scopes) {
    }
}
