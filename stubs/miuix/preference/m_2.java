// Stand-in for the vendor UI library's (miuix) preference screen fragment under its shortened name
// m_2 (see PreferenceFragment).
package miuix.preference;

public abstract class m_2 extends PreferenceFragment {
}
