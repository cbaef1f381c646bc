// Stand-in for an interface of the vendor UI library (miuix), shortened name c_2, through which a
// preference tells the vendor's list how to style it (b()). Nothing reads it here (see p_2).
package miuix.preference;

public interface c_2 {

    boolean b();
}
