// Stand-in for the vendor UI library's (miuix) auto-density switch: an application implements it
// and wantsDensityAdapted() says whether it wants its density adapted (see AutoDensityConfig).
package miuix.autodensity;

public interface AutoDensitySwitch {

    boolean wantsDensityAdapted();
}
