// Stand-in for the vendor UI library's (miuix) fragment base under its shortened name a0_2: the same
// as miuix.appcompat.app.Fragment, where z0 is the short name of onInflateView.
package miuix.appcompat.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class a0_2 extends Fragment {

    public View z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z0(inflater, container, savedInstanceState);
    }
}
