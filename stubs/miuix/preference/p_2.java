// Stand-in for an interface of the vendor UI library (miuix), shortened name p_2, through which a
// preference tells the vendor's list how to style it (b(), e()). The stand-in preference list does
// not draw the vendor's styles, so nothing reads them.
package miuix.preference;

public interface p_2 {

    boolean b();

    default boolean e() {
        return true;
    }
}
