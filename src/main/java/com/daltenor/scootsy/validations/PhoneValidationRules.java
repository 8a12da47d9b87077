/*
 * Checks a phone field. The trimmed text must be non-empty and consist of exactly ten digits; a
 * failure focuses the field and returns the matching message, and a valid entry returns null.
 */
package com.daltenor.scootsy.validations;

import android.widget.EditText;

public class PhoneValidationRules implements ValidationRules {
    private final EditText inputField;

    public PhoneValidationRules(final EditText inputField) {
        this.inputField = inputField;
    }

    @Override
    public String validate() {
        final String inputString = inputField.getText().toString().trim();
        if (inputString.length() == 0) {
            inputField.requestFocus();
            return "Please enter phone number";
        }

        // The pattern is anchored at both ends, so find() accepts only ten digits and nothing
        // else. A space between digits or an eleventh digit fails.
        if (!Validator.REGEX_ONLY_NUMERIC.matcher(inputString).find()) {
            inputField.requestFocus();
            return "Please enter 10 digit numbers";
        }

        return null;
    }
}
