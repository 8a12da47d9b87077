// Stand-in for the Citrus payments SDK's LinkUserExtendedResponse, used only as a field type (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class LinkUserExtendedResponse {
}
