// Stand-in for RxJava 2's ObservableEmitter (shrunk name a.a.d_2), holding the real emitter.
package a.a;

import io.reactivex.ObservableEmitter;

/**
 * Handed to an e_2 body. It only holds the RxJava emitter.
 */
public final class d_2 {
    final ObservableEmitter<Object> emitter;

    d_2(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }
}
