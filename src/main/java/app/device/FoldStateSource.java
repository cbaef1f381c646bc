/*
 * Contract for a fold-state source: asynchronous init with a boolean result, plus fold requests.
 */
package app.device;

import android.content.Context;

public interface FoldStateSource {
    interface ResultCallback {
        void onResult(boolean success);
    }

    void setFoldRequest(boolean enable);
    void init(Context context, ResultCallback callback);
}
