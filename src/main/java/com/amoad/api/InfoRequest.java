package com.amoad.api;

/**
 * A GET of the server's information at the URL.
 */
public final class InfoRequest extends BaseRequest {
    private final String url;

    public InfoRequest(final String url) {
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url;
    }
}
