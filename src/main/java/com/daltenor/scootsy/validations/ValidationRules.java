package com.daltenor.scootsy.validations;

/**
 * A null return means valid, and callers show any non-null string to the user.
 */
public interface ValidationRules {

    //returns the error message if the edit text value is not valid
    String validate();
}
