/*
 * Holds one checksum string. No annotation renames the field, so the JSON key must match
 * CHECKSUMHASH exactly, case included.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

public class PaytmChecksumResponse {
    String CHECKSUMHASH;
    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }
}
