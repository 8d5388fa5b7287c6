package com.amoad.a;

/**
 * One creative of an ad.
 */
public interface Creative {
}
