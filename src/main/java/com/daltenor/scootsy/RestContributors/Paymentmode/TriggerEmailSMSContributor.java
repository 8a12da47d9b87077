package com.daltenor.scootsy.RestContributors.Paymentmode;

/**
 * Reply type of the trigger-email/SMS call; nothing reads its members.
 */
public class TriggerEmailSMSContributor {
}
