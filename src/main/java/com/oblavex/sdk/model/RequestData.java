/*
 * Holds one URL string that is set in the constructor and read through get_url.
 */
package com.oblavex.sdk.model;

public class RequestData {
    private String url = null;

    public RequestData(String url) {
        this.url = url;
    }

    public String get_url() {
        return this.url;
    }

}
