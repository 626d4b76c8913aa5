// Stand-in for RxActivityResult: starts an activity for its result (through the activity's result registry) and emits
// that result once.
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public final class RxActivityResult {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static Application application;

    private RxActivityResult() {
    }

    public static void register(Application app) {
        // Only stored here; the library registers lifecycle callbacks on it.
        application = app;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                // Other activities fail here; the library runs its own holder activity, so any
                // Activity works.
                if (!(activity instanceof ComponentActivity)) {
                    throw new IllegalStateException("RxActivityResult needs a ComponentActivity: " + activity);
                }
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "RxActivityResult#" + NEXT_KEY.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            launcher[0].unregister();
                            emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                            emitter.onComplete();
                        });
                launcher[0].launch(intent);
            });
        }
    }
}
