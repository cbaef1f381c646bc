// Stand-in for the vendor UI library's (miuix) floating-window delegate type, shortened name d_2.
// The vendor's floating activities are a system feature that Android itself lacks, so nothing
// here shows an activity as a floating window.
package miuix.appcompat.app.floatingactivity;

public interface d_2 {
}
