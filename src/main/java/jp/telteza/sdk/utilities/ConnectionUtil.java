package jp.telteza.sdk.utilities;

/**
 * What the ad requests send as their user agent.
 */
public final class ConnectionUtil {
	private static String userAgent;

	public static void setUserAgent(String agent) {
		userAgent = agent;
	}
}
