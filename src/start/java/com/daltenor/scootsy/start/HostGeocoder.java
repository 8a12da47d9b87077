/*
 * A Robolectric shadow that makes Geocoder report itself present and answer any reverse lookup
 * with one Address built from the static lines, carrying the queried coordinates.
 */
package com.daltenor.scootsy.start;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The host's geocoder: the device answers a fix with the address lines that App sets for it. */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Package-private and static, so code in this package can change the lines that every later
     * lookup returns.
     */
    static String[] lines = {"Hill Road", "Bandra West", "Mumbai", "India"};

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // maxResults is not consulted; exactly one address comes back.
        return Collections.singletonList(address);
    }
}
