/*
 * Builds one page of a product tour from up to four resource ids. Each newInstance overload writes
 * only the ids it receives into the argument bundle and passes it to create. onCreateView later
 * reads every key back with -1 as the default. A missing background or image keeps the layout's
 * own, and a missing heading or content hides that text view. Because the ids live in the
 * arguments rather than in fields, they survive recreation of the fragment.
 */
package com.raltavan.mybframe.ui.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.mybframe.R;

public class ProductTourFragment extends Fragment {  
    
    public static final String BACKGROUND_ID = "backgroundid";
    public static final String IMAGE_ID = "imageid";
    public static final String HEADING_ID = "headingid";
    public static final String CONTENT_ID = "contentid";
    
    public static ProductTourFragment newInstance(int backgroundId) {
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_ID, backgroundId);
        return create(args);
    }
    
    public static ProductTourFragment newInstance(int backgroundId, int imageId) {
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_ID, backgroundId);
        args.putInt(IMAGE_ID, imageId);
        return create(args);
    }
    
    /**
     * Takes no heading, so a page built this way shows image and content while the heading view is
     * hidden.
     */
    public static ProductTourFragment newInstance(int backgroundId, int imageId, int contentId) {
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_ID, backgroundId);
        args.putInt(IMAGE_ID, imageId);
        args.putInt(CONTENT_ID, contentId);
        return create(args);
    }
    
    public static ProductTourFragment newInstance(int backgroundId, int imageId, int headingId, int contentId) {
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_ID, backgroundId);
        args.putInt(IMAGE_ID, imageId);
        args.putInt(HEADING_ID, headingId);
        args.putInt(CONTENT_ID, contentId);
        return create(args);
    }
    
    private static ProductTourFragment create(Bundle bundle) {
        ProductTourFragment pane = new ProductTourFragment();
        pane.setArguments(bundle);
        return pane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false lets the fragment manager attach the returned view; attaching here as well would
        // add it twice.
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        View backgroundView = view.findViewById(R.id.welcome_fragment);
        ImageView imageView = (ImageView) view.findViewById(R.id.welcome_image);
        TextView headingView = (TextView) view.findViewById(R.id.heading);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        
        // A key that was never put reads as -1, and the background then stays whatever the layout
        // declares.
        int backgroundId = getArguments().getInt(BACKGROUND_ID, -1);
        if (backgroundId != -1) {
            backgroundView.setBackgroundResource(backgroundId);
        }
        
        int imageId = getArguments().getInt(IMAGE_ID, -1);
        if (imageId != -1) {
            imageView.setImageResource(imageId);
        }
        
        // Unlike background and image, missing text hides its view; GONE also frees the space that
        // view would take in the layout.
        int headingId = getArguments().getInt(HEADING_ID, -1);
        if (headingId != -1) {
            headingView.setText(headingId);
        } else {
            headingView.setVisibility(View.GONE);
        }
        
        int contentId = getArguments().getInt(CONTENT_ID, -1);
        if (contentId != -1) {
            contentView.setText(contentId);
        } else {
            contentView.setVisibility(View.GONE);
        }

        return view;
    }  
}
