// Stand-in for the LazyPay pay-later SDK's LpResponse marker interface (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public interface LpResponse {
}
