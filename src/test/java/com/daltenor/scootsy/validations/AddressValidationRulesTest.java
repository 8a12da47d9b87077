/*
 * Checks the address form's field rules on plain EditTexts, and Validator.cleanAddress's cut of
 * long addresses.
 */
package com.daltenor.scootsy.validations;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The address form's rules: a message for a bad field, null for a good one. */
@RunWith(RobolectricTestRunner.class)
public class AddressValidationRulesTest {

    private EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void phoneNeedsExactlyTenDigits() {
        // A field of spaces counts as empty.
        assertEquals("Please enter phone number", new PhoneValidationRules(field("  ")).validate());
        // This number has twelve digits and a plus sign, so the length message comes rather than
        // the empty one.
        assertEquals("Please enter 10 digit numbers", new PhoneValidationRules(field("+919876543210")).validate());
        assertNull(new PhoneValidationRules(field("9876543210")).validate());
    }

    @Test
    public void textFieldsNeedALetterOrDigit() {
        assertNotNull(new FlatValidationRules(field("")).validate());
        assertEquals("Invalid landmark", new LandmarkValidationRules(field("---")).validate());
        assertNull(new ApartmentValidationRules(field("Rose Apartments")).validate());
    }

    @Test
    public void longAddressesAreCut() {
        // A 100-character address of 'a's: the array's zero chars are all replaced by letters.
        String address = new String(new char[100]).replace('\0', 'a');
        // cleanAddress gives 97 characters for it, and null passes through as null.
        assertEquals(97, Validator.cleanAddress(address).length());
        assertNull(Validator.cleanAddress(null));
    }
}
