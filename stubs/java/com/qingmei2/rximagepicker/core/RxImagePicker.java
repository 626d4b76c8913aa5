// Stand-in for RxImagePicker: makes a picker interface's implementation; each @Gallery/@Camera method opens the picker
// screen (the @Gallery componentClazz; ZhihuImagePickerActivity for @Camera, as there is no camera here) and emits the
// chosen images as Results, then completes (with nothing when the screen closes unchosen).
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension_zhihu.ui.ZhihuImagePickerActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxImagePicker {
    /** Intent extras of the picker screen: the request to answer (an int) and the configuration (Serializable). */
    public static final String EXTRA_REQUEST = "rximagepicker.request";
    public static final String EXTRA_CONFIG = "rximagepicker.config";

    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger();
    private static final Map<Integer, ObservableEmitter<Result>> PENDING = new ConcurrentHashMap<>();

    private RxImagePicker() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> pickerInterface) {
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(), new Class<?>[]{pickerInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "RxImagePicker(" + pickerInterface.getName() + ")";
                        }
                    }
                    return open(method, args);
                });
    }

    private static Observable<Result> open(Method method, Object[] args) {
        Context context = null;
        ICustomPickerConfiguration config = null;
        for (Object a : args == null ? new Object[0] : args) {
            if (a instanceof Context && context == null) {
                context = (Context) a;
            } else if (a instanceof ICustomPickerConfiguration) {
                config = (ICustomPickerConfiguration) a;
            }
        }
        if (context == null) {
            throw new IllegalArgumentException(method.getName() + " needs a Context argument");
        }
        Gallery gallery = method.getAnnotation(Gallery.class);
        Class<?> screen = gallery != null ? gallery.componentClazz() : ZhihuImagePickerActivity.class;
        Context c = context;
        ICustomPickerConfiguration cfg = config;
        return Observable.create(emitter -> {
            int request = NEXT_REQUEST.incrementAndGet();
            PENDING.put(request, emitter);
            emitter.setCancellable(() -> PENDING.remove(request));
            Intent intent = new Intent(c, screen).putExtra(EXTRA_REQUEST, request);
            if (cfg instanceof Serializable) {
                intent.putExtra(EXTRA_CONFIG, (Serializable) cfg);
            }
            if (!(c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(intent);
        });
    }

    /** Called by the picker screen: hands the chosen images (none when closed unchosen) to the waiting request. */
    public static void deliver(int request, List<Uri> chosen) {
        ObservableEmitter<Result> emitter = PENDING.remove(request);
        if (emitter == null) {
            return;
        }
        for (Uri uri : chosen) {
            emitter.onNext(new Result(uri));
        }
        emitter.onComplete();
    }
}
