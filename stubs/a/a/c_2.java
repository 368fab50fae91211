// Stand-in for RxJava 2's Observable (shrunk name a.a.c_2), handing on to RxJava.
package a.a;

import a.a.g.a_2;

import io.reactivex.Observable;

/**
 * An observable built from an e_2 body.
 */
public final class c_2 {
    private final Observable<Object> observable;

    private c_2(Observable<Object> observable) {
        this.observable = observable;
    }

    /**
     * Observable.create: the body runs when subscribed.
     */
    public static c_2 a(final e_2 body) {
        return new c_2(Observable.create(emitter -> body.a(new d_2(emitter))));
    }

    /**
     * Observable.subscribeOn: the body runs on the given scheduler.
     */
    public c_2 a(a_2 scheduler) {
        return new c_2(observable.subscribeOn(scheduler.scheduler));
    }

    /**
     * Observable.subscribe() with no consumers. An exception from the body goes to RxJava's
     * global error handler, as with the real call.
     */
    public void a() {
        observable.subscribe();
    }
}
