package com.amoad.api;

/**
 * A request that failed; the text is the reason.
 */
public final class ErrorResult extends BaseResult {
    ErrorResult(final String reason) {
        super(reason);
    }
}
