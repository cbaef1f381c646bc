// Stand-in for the vendor UI library's (miuix) item animator under its shortened name a_2 (see
// MiuiDefaultItemAnimator).
package miuix.recyclerview.widget;

public class a_2 extends MiuiDefaultItemAnimator {
}
