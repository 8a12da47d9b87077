/*
 * Envelope for the device token mapping call. Its response key is parsed into
 * DeviceTokenMappingResponce instead of the shared Response, and main_content into
 * DeviceTokenMappingMainContent.
 */
package com.daltenor.scootsy.RestContributors.DeviceTokenMappingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.google.gson.annotations.SerializedName;

public class DeviceTokenMappingContributor {

	/**
	 * The field and getter are spelled responce, while the JSON key stays response.
	 */
	@SerializedName("response")
	private DeviceTokenMappingResponce responce;

	@SerializedName("header")
	private Header header;

	@SerializedName("main_content")
	private DeviceTokenMappingMainContent main_content;

	public DeviceTokenMappingResponce getResponce() {
		return responce;
	}

	public Header getHeader() {
		return header;
	}

	public DeviceTokenMappingMainContent getMain_content() {
		return main_content;
	}
}
