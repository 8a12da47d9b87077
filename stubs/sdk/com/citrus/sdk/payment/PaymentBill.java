// Stand-in for the Citrus payments SDK's PaymentBill, used only as a type (the SDK itself is not served here).
package com.citrus.sdk.payment;

public class PaymentBill {
}
