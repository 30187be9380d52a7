/*
 * Shows the fixed static_fragment layout and has no logic or state of its own.
 */
package com.lorsavel.buyown.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsavel.buyown.R;

public class StaticFragment extends Fragment {

    private static final String TAG = "StaticFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager attaches the view to container.
        return inflater.inflate(R.layout.static_fragment,container,false);
    }
}
