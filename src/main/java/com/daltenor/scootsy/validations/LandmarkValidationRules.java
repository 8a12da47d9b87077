/*
 * Checks a landmark field. Trimmed text needs three or more characters and at least one letter or
 * digit; a failure focuses the field and returns its message, and success returns null.
 */
package com.daltenor.scootsy.validations;

import android.widget.EditText;

public class LandmarkValidationRules implements ValidationRules {
    private final EditText inputField;

    public LandmarkValidationRules(EditText inputField) {
        this.inputField = inputField;
    }

    @Override
    public String validate() {
        final String inputString = inputField.getText().toString().trim();
        // Whitespace around the text is ignored, so "  x1 " counts as two characters and fails.
        if (inputString.length() < 3) {
            inputField.requestFocus();
            return "Please enter landmark containing minimum 3 characters";
        }

        if (!Validator.REGEX_ONLY_ALPHA_NUMERIC.matcher(inputString).find()) {
            inputField.requestFocus();
            return "Invalid landmark";
        }

        return null;
    }
}
