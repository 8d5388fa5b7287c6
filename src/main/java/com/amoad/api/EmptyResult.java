package com.amoad.api;

/**
 * The server had no ad.
 */
public final class EmptyResult extends BaseResult {
    public final String encoding;

    EmptyResult(final String text, final String encoding) {
        super(text);
        this.encoding = encoding;
    }
}
