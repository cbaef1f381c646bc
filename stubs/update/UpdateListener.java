// Stand-in for the app store's self-update client (see UpdateAgent): the listener of a check.
package update;

public interface UpdateListener {
    void onUpdateReturned(int code, UpdateInfo appUpdateInfo);
}
