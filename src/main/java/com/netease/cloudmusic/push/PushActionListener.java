/*
 * Receives incoming push messages, each as a string payload, and badge clearing, all forwarded by
 * PushManager.
 */
package com.netease.cloudmusic.push;

public interface PushActionListener {
	void onReceivePassThroughMessage(String extra);
	void onNotificationMessageClicked(String extra);
	void onNotificationMessageArrived(String extra);

	void clearBadge();
}
