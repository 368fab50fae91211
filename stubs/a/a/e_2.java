// Stand-in for RxJava 2's ObservableOnSubscribe (shrunk name a.a.e_2).
package a.a;

/**
 * The body of an observable, run once per subscription.
 */
public interface e_2 {
    void a(d_2 emitter) throws Exception;
}
