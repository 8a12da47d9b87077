/*
 * Wraps the single data object under main_content as a DeviceTokenMappingData, which is null if
 * the key is missing.
 */
package com.daltenor.scootsy.RestContributors.DeviceTokenMappingContributor;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenMappingMainContent {

	@SerializedName("data")
	private DeviceTokenMappingData data;

	public DeviceTokenMappingData getData() {
		return data;
	}
}
