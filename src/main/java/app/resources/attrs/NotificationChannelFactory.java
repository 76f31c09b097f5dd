package app.resources.attrs;

import android.app.NotificationChannel;

/**
 * Creates a {@link NotificationChannel}.
 */
public final class NotificationChannelFactory {
	
	/**
	 * Create a notification channel.
	 * @param channelId the channel id
	 * @param channelName the name of the channel
	 * @param importance the channel importance
	 * @return new instance of {@link NotificationChannel}
	 */
	public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
		//noinspection AndroidApiChecker
		return new NotificationChannel(channelId, channelName, importance);
	}
}
