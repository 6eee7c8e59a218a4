// Stand-in for the QMUI arch library's base fragment (not served).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the QMUI arch library's base fragment (not served; the app's BaseFragment extends it).
 * An androidx Fragment whose view comes from {@link #N()}; {@link #Y(View)} is called once that view exists.
 */
public abstract class QMUIFragment extends Fragment {

    /** Builds the fragment's view. */
    protected abstract View N();

    /** Called once the view made by {@link #N()} is attached to this fragment. */
    protected void Y(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view);
    }
}
