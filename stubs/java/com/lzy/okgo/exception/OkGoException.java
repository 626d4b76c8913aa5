// Stand-in for OkGo: a plain error raised by OkGo or its callers.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    private static final long serialVersionUID = 1L;

    public OkGoException(String message) {
        super(message);
    }
}
