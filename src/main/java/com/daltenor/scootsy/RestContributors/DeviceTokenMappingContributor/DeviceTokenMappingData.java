package com.daltenor.scootsy.RestContributors.DeviceTokenMappingContributor;

/**
 * The "data" block of the device-token mapping reply; nothing reads its members.
 */
public class DeviceTokenMappingData {
}
