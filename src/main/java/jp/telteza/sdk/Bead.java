package jp.telteza.sdk;

/**
 * The ad network's banner, as the layouts refer to it.
 */
public class Bead {
	/** which way the ad contents are laid out */
	public enum ContentsOrientation {
		Auto, Portrait, Landscape
	}
}
