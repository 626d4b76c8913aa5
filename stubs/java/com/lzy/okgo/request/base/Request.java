// Stand-in for OkGo: a request being built (url, tag, headers, params) and sent through the OkHttpClient given to OkGo.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        retryCount = OkGo.getInstance().getRetryCount();
        // Copies only OkGo's common headers; real OkGo also adds its common params here.
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int count) {
        // A negative count is clamped to 0 here, whereas real OkGo throws
        // IllegalArgumentException.
        retryCount = Math.max(0, count);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders h) {
        headers.put(h);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams p) {
        params.put(p);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request this one sends. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder(String fullUrl) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            b.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            b.tag(tag);
        }
        return b;
    }

    /** Sends the request in the background; the callback hears onStart, then onSuccess or onError, then onFinish. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(() -> callback.onStart(this));
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            okGo.runOnMain(() -> {
                callback.onError(Response.error(e, null));
                callback.onFinish();
            });
            return;
        }
        send(okGo.getOkHttpClient(), request, callback, retryCount);
    }

    private void send(OkHttpClient client, okhttp3.Request request, Callback<T> callback, int retriesLeft) {
        final OkGo okGo = OkGo.getInstance();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    okGo.runOnMain(callback::onFinish);
                } else if (retriesLeft > 0) {
                    send(client, request, callback, retriesLeft - 1);
                } else {
                    okGo.runOnMain(() -> {
                        callback.onError(Response.error(e, null));
                        callback.onFinish();
                    });
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    okGo.runOnMain(() -> {
                        callback.onError(Response.error(HttpException.badCode(), response));
                        callback.onFinish();
                    });
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    okGo.runOnMain(() -> {
                        callback.onSuccess(Response.success(body, response));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    okGo.runOnMain(() -> {
                        callback.onError(Response.error(t, response));
                        callback.onFinish();
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
