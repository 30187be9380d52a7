/*
 * Shows one button that replaces the content of R.id.root_frame with a new StaticFragment and puts
 * that swap on the back stack, so Back returns to this screen.
 */
package com.lorsavel.buyown.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorsavel.buyown.R;

public class SecondFragment extends Fragment {

    private static final String TAG = "SecondFragment";


    // Required empty public constructor
    public SecondFragment() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.second_fragment, container, false);

        Button btn = (Button)view.findViewById(R.id.btn);

btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // getFragmentManager gives the manager this fragment was added through, so R.id.root_frame
        // must be a container within that manager's host.
        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.root_frame, new StaticFragment());

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // With a null name, pressing Back pops this transaction and restores the previous fragment
        // in root_frame.
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }
});

        return view;
    }

}
