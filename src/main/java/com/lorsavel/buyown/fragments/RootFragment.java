package com.lorsavel.buyown.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsavel.buyown.R;

/**
 * Hosts R.id.root_frame and places FashionCategoryFragment in it through its child manager, which
 * keeps the fragment shown there while the view is rebuilt or the activity recreated.
 */
public class RootFragment extends Fragment {

    private static final String TAG = "RootFragment";

    // Required empty public constructor
    public RootFragment() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.root_fragment, container, false);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.root_frame) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.root_frame, new FashionCategoryFragment());


            // commit is asynchronous. It runs after onCreateView returns, once the inflated
            // root_frame is attached.
            fragmentTransaction.commit();
        }


        return view;
    }

}
