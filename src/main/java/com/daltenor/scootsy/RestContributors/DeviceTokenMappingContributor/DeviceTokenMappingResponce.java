package com.daltenor.scootsy.RestContributors.DeviceTokenMappingContributor;

/**
 * The "response" block of the device-token mapping reply; nothing reads its members.
 */
public class DeviceTokenMappingResponce {
}
