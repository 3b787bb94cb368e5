/*
 * Builds the last page of a product tour: newInstance puts the given position into an argument
 * bundle, create attaches that bundle to a new fragment, and onCreateView inflates one fixed
 * layout without reading any arguments.
 */
package com.raltavan.mybframe.ui.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltavan.mybframe.R;

public class ProductTourFinalFragment extends Fragment {  
    
    public static final String POSITION = "position";
    
    public static ProductTourFinalFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        return create(args);
    }
    
    private static ProductTourFinalFragment create(Bundle bundle) {
        ProductTourFinalFragment pane = new ProductTourFinalFragment();
        pane.setArguments(bundle);
        return pane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; true would add it to
        // the container a second time.
        return inflater.inflate(R.layout.fragment_tour_final, container, false);
    }  
}
