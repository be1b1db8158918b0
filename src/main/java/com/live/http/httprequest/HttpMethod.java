/*
 * The request verbs a call can use: GET or POST only.
 */
package com.live.http.httprequest;

public enum HttpMethod {
    GET,
    POST
}
