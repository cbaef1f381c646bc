// Stand-in for the vendor UI library's (miuix) floating-window callback type, named after its use
// (a floating-window delegate's setCallback takes it; the code had only a shortened name for it).
package miuix.appcompat.app.floatingactivity;

public interface OnFloatingCallback {
}
