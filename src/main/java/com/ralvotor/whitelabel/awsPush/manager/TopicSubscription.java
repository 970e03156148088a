/*
 * Value pairing a topic ARN with this device's subscription ARN; its fields are package-private,
 * so only code in the push manager package reads them.
 */
package com.ralvotor.whitelabel.awsPush.manager;

/**
 * A push topic and the ARN the push service gave this device's subscription to it; an empty or
 * null ARN means the device is not subscribed.
 */
public class TopicSubscription {
    final String topicArn;
    final String endpointArn;

    public TopicSubscription(String topicArn, String endpointArn) {
        this.topicArn = topicArn;
        this.endpointArn = endpointArn;
    }

    public boolean isSubscribed() {
        return endpointArn != null && !endpointArn.isEmpty();
    }
}
