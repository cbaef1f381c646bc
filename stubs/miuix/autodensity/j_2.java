// Stand-in for the vendor UI library's (miuix) auto-density switch, shortened name j_2: an
// application implements it and b() says whether it wants its density adapted (see
// AutoDensityConfig).
package miuix.autodensity;

public interface j_2 {

    boolean b();
}
