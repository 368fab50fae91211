// Stand-in for RxJava 2's Scheduler and Schedulers (shrunk name a.a.g.a_2), handing on to RxJava.
package a.a.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * A scheduler for c_2.a(a_2).
 */
public final class a_2 {
    /** The RxJava scheduler; read by c_2. */
    public final Scheduler scheduler;

    private a_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Schedulers.io(): a background thread pool.
     */
    public static a_2 a() {
        return new a_2(Schedulers.io());
    }
}
