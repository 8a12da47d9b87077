// Stand-in for the LazyPay pay-later SDK's LpUserContactData (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

import android.text.TextUtils;

public class LpUserContactData {
    private final String email;
    private final String mobile;
    private final String firstName;
    private final String lastName;

    public LpUserContactData(String email, String mobile, String firstName, String lastName) {
        this.email = email;
        this.mobile = mobile;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    // The mobile number is what the pay-later service knows a user by; email is optional.
    public static boolean isValid(LpUserContactData contactData) {
        return contactData != null && !TextUtils.isEmpty(contactData.mobile);
    }
}
