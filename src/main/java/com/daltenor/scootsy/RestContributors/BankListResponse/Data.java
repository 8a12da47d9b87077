/*
 * Declares no fields or methods, so an instance holds no parsed values.
 */
package com.daltenor.scootsy.RestContributors.BankListResponse;

public class Data {
}
