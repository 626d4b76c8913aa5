// Stand-in for OkGo: the error for a reply with HTTP code 404 or 5xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public static HttpException badCode() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }
}
