/*
 * Mutable holder for one request result: exception, status code, URL, body, request parameters and
 * listener. Each field has an overloaded pair named after it, a no-argument getter and a
 * one-argument setter. The setters return void, so calls cannot be chained.
 */
package com.ixtalio.traight.scale.loginAndVip.alipay.net;

import java.io.Serializable;

public class Response implements Serializable {
    /**
     * Every field starts null or 0 until its setter runs.
     */
    private Exception exception;

    public Exception exception() {
        return exception;
    }

    public void exception(Exception exception) {
        this.exception = exception;
    }

    private int code;

    public int code() {
        return code;
    }

    public void code(int code) {
        this.code = code;
    }

    private String url;

    public String url() {
        return url;
    }

    public void url(String url) {
        this.url = url;
    }

    private String body;

    public String body() {
        return body;
    }

    public void body(String body) {
        this.body = body;
    }

    private RequestParams requestParams;

    public RequestParams requestParams() {
        return requestParams;
    }

    public void requestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    private HttpListener httpListener;

    public HttpListener listener() {
        return httpListener;
    }

    public void listener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

}
