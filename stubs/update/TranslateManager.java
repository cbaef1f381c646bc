// Stand-in for the app store's self-update client (see UpdateAgent): the listener of a check.
package update;

public interface TranslateManager {
    void onUpdateReturned(int code, PresentationState appUpdateInfo);
}
