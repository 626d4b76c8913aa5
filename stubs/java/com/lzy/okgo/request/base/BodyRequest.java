// Stand-in for OkGo: a request with a body; a JSON text if upJson was called, else multipart when files are given, else a form.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;
    protected boolean multipart;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject json) {
        this.json = json == null ? null : json.toString();
        return (R) this;
    }

    public R upJson(JSONArray json) {
        this.json = json == null ? null : json.toString();
        return (R) this;
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (multipart || params.hasFiles()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    b.addFormDataPart(e.getKey(), v);
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType media = MediaType.parse(type != null ? type : "application/octet-stream");
                    b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(media, f));
                }
            }
            return b.build();
        }
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                b.add(e.getKey(), v);
            }
        }
        return b.build();
    }
}
