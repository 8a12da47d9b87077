/*
 * Checks a flat or house number field. Trimmed text must be non-empty and hold at least one ASCII
 * letter or digit; otherwise the field gets focus and a message is returned, else null.
 */
package com.daltenor.scootsy.validations;

import android.widget.EditText;

public class FlatValidationRules implements ValidationRules {
    private final EditText inputField;

    public FlatValidationRules(final EditText inputField) {
        this.inputField = inputField;
    }

    @Override
    public String validate() {
        final String inputString = inputField.getText().toString().trim();
        if (inputString.length() == 0) {
            inputField.requestFocus();
            return "Please enter the flat or house no";
        }

        // Since find() needs only one matching character, "12/B" passes and "#" alone fails.
        if (!Validator.REGEX_ONLY_ALPHA_NUMERIC.matcher(inputString).find()) {
            inputField.requestFocus();
            return "Invalid flat or house no";
        }

        return null;
    }
}
