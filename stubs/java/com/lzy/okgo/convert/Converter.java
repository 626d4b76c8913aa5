// Stand-in for OkGo: turns an OkHttp reply into the callback's type (runs on the network thread).
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
