/*
 * An empty final class with no fields or methods.
 */
package jp.telteza;

public final class BeadSdkInfo
{
}
