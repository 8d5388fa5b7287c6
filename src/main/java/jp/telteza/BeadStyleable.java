/*
 * Constants for reading BeadOptions styled attributes. The array goes to obtainStyledAttributes,
 * and each BeadOptions_ index selects that attribute's value from the returned TypedArray.
 */
package jp.telteza;

public final class BeadStyleable
{
    public static final int BeadOptions_is_overlay = 2;
    public static final int BeadOptions_position = 3;
    public static final int BeadOptions_refresh_rate = 1;
    public static final int BeadOptions_sid = 0;
    public static final int BeadOptions_transitionAnimation = 4;
    public static final int[] BeadOptions = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
