package jp.telteza.sdk;

/**
 * The connection to the ad server, as the banner view refers to it.
 */
public class BeadConnection {
}
