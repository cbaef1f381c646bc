// Stand-in for the vendor UI library's (miuix) Folme style helpers (see Folme); callers name the
// class but call none of its members.
package miuix.animation;

public class FolmeStyle {
}
