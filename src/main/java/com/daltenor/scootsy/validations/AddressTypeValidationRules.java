/*
 * Validates an address-type field. The trimmed text must be non-empty and contain at least one
 * ASCII letter or digit. On failure it focuses the field and returns the message; on success it
 * returns null.
 */
package com.daltenor.scootsy.validations;

import android.widget.EditText;

public class AddressTypeValidationRules implements ValidationRules {
    private final EditText inputField;

    public AddressTypeValidationRules(final EditText inputField) {
        this.inputField = inputField;
    }

    @Override
    public String validate() {
        final String inputString = inputField.getText().toString().trim();
        if (inputString.length() == 0) {
            inputField.requestFocus();
            return "Please enter the type of address";
        }

        // find() with the one-character pattern accepts text holding a single letter or digit
        // anywhere, so "Home!" passes while "--" fails.
        if (!Validator.REGEX_ONLY_ALPHA_NUMERIC.matcher(inputString).find()) {
            inputField.requestFocus();
            return "Invalid type of address";
        }

        return null;
    }
}
