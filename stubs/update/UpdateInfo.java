// Stand-in for the app store's self-update client (see UpdateAgent): the newer version a check found.
package update;

public class UpdateInfo {
    public long versionCode;
    public String changelog;
    public String downloadUrl;
}
