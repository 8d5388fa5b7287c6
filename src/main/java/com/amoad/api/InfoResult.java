package com.amoad.api;

/**
 * The reply to an InfoRequest, as the server sent it.
 */
public final class InfoResult extends BaseResult {
    public final String encoding;

    InfoResult(final String text, final String encoding) {
        super(text);
        this.encoding = encoding;
    }
}
