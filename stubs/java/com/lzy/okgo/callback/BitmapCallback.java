// Stand-in for OkGo: a callback that decodes the reply into a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(body.byteStream());
        } finally {
            response.close();
        }
    }
}
