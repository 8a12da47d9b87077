/*
 * Holds shared regex patterns for the validation rules, plus two helpers that shorten long address
 * and city strings. Null and short strings pass through unchanged.
 */
package com.daltenor.scootsy.validations;

import java.util.regex.Pattern;

public class Validator {
    public static final int ADDRESS_MAX_LENGTH = 95;
    public static final int CITY_MAX_LENGTH = 30;

    public static final Pattern REGEX_ONLY_ALPHA_NUMERIC = Pattern.compile("[A-Za-z0-9]");
    public static final Pattern REGEX_ONLY_NUMERIC = Pattern.compile("^\\d{10}$");

    public static String cleanAddress(String address) {
        if (address != null && address.length() > ADDRESS_MAX_LENGTH) {
            // Keeps the first 94 characters and appends three dots, so a 100-character address
            // becomes 97 characters; one of exactly 95 stays untouched.
            address = address.substring(0, ADDRESS_MAX_LENGTH - 1) + "...";
        }
        return address;
    }

    public static String cleanCity(String city) {
        if (city != null && city.length() > CITY_MAX_LENGTH) {
            // A 31-character city becomes its first 29 characters plus three dots, 32 in all.
            city = city.substring(0, CITY_MAX_LENGTH - 1) + "...";
        }
        return city;
    }
}
