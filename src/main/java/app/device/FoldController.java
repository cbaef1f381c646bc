/*
 * Process-wide singleton that forwards fold requests and initialisation to a FoldManager created
 * the first time getInstance is called; later calls return that same instance.
 */
package app.device;

import android.content.Context;

public class FoldController implements FoldStateSource {

    private static FoldController instance = null;

    private FoldStateSource delegate;

    private FoldController() {
        delegate = new FoldManager();
    }

    public static FoldController getInstance() {
        if (instance == null) {
            instance = new FoldController();
        }
        return instance;
    }

    @Override
    public void setFoldRequest(boolean close) {
        delegate.setFoldRequest(close);
    }

    @Override
    public void init(Context context, ResultCallback callback) {
        delegate.init(context, callback);
    }

    /**
     * delegate is only ever assigned a FoldManager in the constructor, so this cast holds.
     */
    public FoldManager getFoldState() {
        return (FoldManager) delegate;
    }
}
