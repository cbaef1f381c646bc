// Stand-in for the vendor UI library's (miuix) floating-window delegate type, named after its use
// (the app's FloatingWindowDelegate implements it; the code had only a shortened name for it).
// The vendor's floating activities are a system feature that Android itself lacks, so nothing
// here shows an activity as a floating window.
package miuix.appcompat.app.floatingactivity;

public interface IFloatingWindow {
}
