// Stand-in for the rxlife library's lifecycle-bound observable (not served), on okhttp.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the rxlife library's lifecycle-bound observable (not served), as the request library
 * ({@code l.f.i.t}) hands it out: one HTTP call that gives one value.
 * {@link #c(h.a.a.g.a)} or {@link #a(Callback, Callback)} starts the call on okhttp's threads; the
 * value (then completion) or the error is posted to the main looper. With a scope from
 * {@link #g(h_2)}, the call is cancelled when the owner is destroyed and nothing is delivered after.
 */
public class f_2<T> {

    /** Turns the reply of the call into the value; runs off the main thread. */
    public interface Converter<T> {
        T convert(Response response) throws IOException;
    }

    /** One callback of {@link #a(Callback, Callback)}. */
    public interface Callback<T> {
        void call(T value);
    }

    /** Made per call, so it always belongs to the current main looper. */
    private final Handler main = new Handler(Looper.getMainLooper());

    private final Call call;

    private final Converter<T> converter;

    private h_2 scope;

    /** Watches the owner while the call runs; set and cleared on the main thread. */
    private LifecycleEventObserver watcher;

    public f_2(Call call, Converter<T> converter) {
        this.call = call;
        this.converter = converter;
    }

    /** Ties this call to the scope's owner. */
    public f_2<T> g(h_2 scope) {
        this.scope = scope;
        return this;
    }

    /** Starts the call: {@code onNext} gets the value, {@code onError} any failure. */
    public void a(final Callback<T> onNext, final Callback<Throwable> onError) {
        c(new h.a.a.g.a<T>() {
            @Override
            public void d(T t) {
                onNext.call(t);
            }

            @Override
            public void onError(Throwable e) {
                onError.call(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Starts the call and reports to the observer. */
    public void c(final h.a.a.g.a<T> observer) {
        watchOwner();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(() -> observer.onError(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                final T value;
                try {
                    value = converter.convert(response);
                } catch (Exception e) {
                    deliver(() -> observer.onError(e));
                    return;
                } finally {
                    response.close();
                }
                deliver(() -> {
                    observer.d(value);
                    observer.onComplete();
                });
            }
        });
    }

    private boolean ownerGone() {
        return scope != null && scope.owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void deliver(final Runnable action) {
        main.post(() -> {
            if (watcher != null) {
                scope.owner.getLifecycle().removeObserver(watcher);
                watcher = null;
            }
            if (!ownerGone()) {
                action.run();
            }
        });
    }

    /** Cancels the call when the owner is destroyed (lifecycles are watched from the main thread). */
    private void watchOwner() {
        if (scope == null) {
            return;
        }
        Runnable register = () -> {
            if (ownerGone()) {
                call.cancel();
                return;
            }
            watcher = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                }
            };
            scope.owner.getLifecycle().addObserver(watcher);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            main.post(register);
        }
    }
}
