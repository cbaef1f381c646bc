// Stand-in for the vendor UI library's (miuix) floating-window callback type, shortened name g_2.
package miuix.appcompat.app.floatingactivity;

public interface g_2 {
}
