// Stand-in for the reactive library's observer (not served).
package h.a.a.g;

/**
 * Stand-in for the reactive library's observer (not served; LauncherActivity passes one to
 * {@code f_2.c(..)}): {@code d} takes the value, then {@code onComplete}; or {@code onError}.
 */
public interface a<T> {

    /** The next value. */
    void d(T t);

    void onError(Throwable e);

    void onComplete();
}
