package com.ralvotor.whitelabel.other.fcm.fcmNotification;

/**
 * Names the preferences that keep breaking_sent_on, the time of the last breaking news push.
 */
public class MyFirebaseMessagingService {
}
