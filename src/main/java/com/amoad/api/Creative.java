package com.amoad.api;

/**
 * One creative of an ad.
 */
public interface Creative {
}
