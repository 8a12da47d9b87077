// Stand-in for the LazyPay pay-later SDK's LpUser, built from a CitrusUser (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

import com.citrus.sdk.CitrusUser;

public class LpUser {
    private final LpUserContactData userContactData;
    private final CitrusUser.Address userAddress;

    public LpUser(CitrusUser citrusUser) {
        this.userContactData = new LpUserContactData(citrusUser.getEmailId(), citrusUser.getMobileNo(),
                citrusUser.getFirstName(), citrusUser.getLastName());
        this.userAddress = citrusUser.getAddress();
    }

    public LpUserContactData getUserContactData() {
        return userContactData;
    }

    public CitrusUser.Address getUserAddress() {
        return userAddress;
    }
}
