package com.amoad.api;

/**
 * What a request came back with: the reply's text, or why there is none.
 */
public abstract class BaseResult {
    public final String text;

    BaseResult(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + text + "}";
    }
}
