/*
 * Shows a button that swaps SecondFragment into root_frame and records the swap on the back stack.
 */
package com.lorsavel.buyown.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorsavel.buyown.R;

public class FirstFragment extends Fragment {

    private static final String TAG = "FirstFragment";

    public FirstFragment() {
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.first_fragment, container,false);

       Button btn = (Button) view.findViewById(R.id.btn);

        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                // replace removes whatever fragment is in root_frame, this one included if it is
                // there, before adding the new one.
                transaction.replace(R.id.root_frame, new SecondFragment());

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                // Adding the transaction with a null name lets Back undo the replace and restore
                // the previous fragment.
                transaction.addToBackStack(null);

                transaction.commit();

            }
        });

        return view;
    }
}
