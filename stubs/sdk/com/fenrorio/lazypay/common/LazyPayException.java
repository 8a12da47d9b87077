// Stand-in for the LazyPay pay-later SDK's LazyPayException (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.common;

public class LazyPayException extends Exception {
    public LazyPayException(String message) {
        super(message);
    }
}
