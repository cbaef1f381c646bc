// Stand-in for a helper class that the vendor's code shrinker put into androidx.activity under the
// name u_2 (AndroidX has no such class). Callers hand a(...) an object and use no result; it
// checks nothing and does nothing.
package androidx.activity;

public final class u_2 {

    public static void a(Object value) {
    }
}
