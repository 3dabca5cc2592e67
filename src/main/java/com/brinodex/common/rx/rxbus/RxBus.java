/*
 * Single process-wide bus built on one serialized PublishSubject. post wraps the tag and data in
 * an Event. Each receive subscribes a filtered, main-thread view of the subject whose consumer
 * casts the data to the receiver's type. A subscription lasts until it is disposed, either by the
 * caller or, in the lifecycle variant, by AutoDispose.
 */
package com.brinodex.common.rx.rxbus;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：按 tag 和数据类型分发，接收者在主线程收到。
 * post(tag) 不带数据时，数据就是 tag 字符串本身。
 */
public final class RxBus {
    private static final String TAG = "RxBus";
    private static final RxBus DEFAULT = new RxBus();

    /**
     * PublishSubject replays nothing, so a receiver sees only events posted after it subscribed;
     * toSerialized lets post be called from several threads.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(String tag) {
        post(tag, tag);
    }

    public void post(String tag, Object data) {
        bus.onNext(new Event(tag, data));
    }

    public <T> Disposable receive(String tag, RxBusReceiver<T> receiver) {
        // The caller must dispose the returned Disposable, or the receiver stays subscribed.
        return events(tag, receiver).subscribe(consumer(receiver), RxBus::logError);
    }

    /**
     * 订阅随 owner 的生命周期结束
     */
    public <T> Disposable receive(LifecycleOwner owner, String tag, RxBusReceiver<T> receiver) {
        // AutoDispose disposes at the lifecycle event opposite to the owner's current one, for
        // example ON_STOP when subscribed after ON_START.
        return events(tag, receiver)
                .as(AutoDispose.<Event>autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(consumer(receiver), RxBus::logError);
    }

    private Observable<Event> events(String tag, RxBusReceiver<?> receiver) {
        // Filtering runs on the posting thread, before observeOn, so rejected events never reach
        // the main thread.
        return bus.filter(event -> event.tag.equals(tag) && receiver.accepts(event.data))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 接收者抛出的异常在这里吃掉，不影响总线和其他接收者
     */
    @SuppressWarnings("unchecked")
    private static <T> Consumer<Event> consumer(RxBusReceiver<T> receiver) {
        return event -> {
            try {
                // A mismatched type, possible when accepts lets everything through, fails inside
                // receive and is caught below.
                receiver.receive((T) event.data);
            } catch (Throwable e) {
                // Catching here keeps the subscription alive; an error reaching onError would end
                // it.
                logError(e);
            }
        };
    }

    private static void logError(Throwable e) {
        Log.e(TAG, "receive failed", e);
    }

    /**
     * Immutable pair; one Event is shared by every receiver of the same post.
     */
    private static final class Event {
        final String tag;
        final Object data;

        Event(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }
}
