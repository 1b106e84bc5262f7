// Stand-in for the VMAX ad SDK's targeting details of the user.
package com.vmax.android.ads.common;

import java.util.Date;

public class User {

    public String gender;
    public String age;
    public Date dob;
}
