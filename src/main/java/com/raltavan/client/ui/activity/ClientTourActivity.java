/*
 * Supplies a three-page product tour to the ProductTourActivity base: the page count and, for each
 * page index, the background colour, image, heading and body text resource IDs. It also records a
 * flag in preferences when the activity stops. Each getter maps index 0, 1 or 2 through its own
 * switch and returns -1 for any other index.
 */
package com.raltavan.client.ui.activity;

import com.raltavan.client.R;
import com.raltavan.mybframe.ui.tour.ProductTourActivity;
import com.raltavan.mybframe.util.PrefUtil;

public class ClientTourActivity extends ProductTourActivity {

    /**
     * Preference key under which onStop stores true through PrefUtil.write.
     */
    public static final String IS_TOUR = "is_tour";

    @Override
    public int getPageSize() {
        // Must agree with the switches below, which only cover indexes 0 to 2.
        return 3;
    }

    @Override
    public int getPageBackground(int pageIndex) {

        // -1 is returned unchanged for an index outside 0..2, e.g. getPageBackground(3) gives -1.
        int color = -1;

        switch (pageIndex) {
            case 0:
                color = R.color.swiperefresh_color1;
                break;
            case 1:
                color = R.color.swiperefresh_color2;
                break;
            case 2:
                color = R.color.swiperefresh_color4;
                break;
        }

        return color;
    }

    @Override
    public int getPageImage(int pageIndex) {

        int drawable = -1;

        switch (pageIndex) {
            case 0:
                // All three pages use the same drawable.
                drawable = R.drawable.ad_banner_default_old;
                break;
            case 1:
                drawable = R.drawable.ad_banner_default_old;
                break;
            case 2:
                drawable = R.drawable.ad_banner_default_old;
                break;
        }

        return drawable;
    }

    @Override
    public int getPageHeading(int pageIndex) {

        int string = -1;

        switch (pageIndex) {
            case 0:
                string = R.string.tour_heading1;
                break;
            case 1:
                string = R.string.tour_heading2;
                break;
            case 2:
                string = R.string.tour_heading3;
                break;
        }

        return string;
    }

    @Override
    public int getPageContent(int pageIndex) {

        int string = -1;

        switch (pageIndex) {
            case 0:
                string = R.string.tour_content1;
                break;
            case 1:
                string = R.string.tour_content2;
                break;
            case 2:
                string = R.string.tour_content3;
                break;
        }

        return string;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the flag is set even if the user leaves before reaching the last
        // page.
        PrefUtil.write(this, IS_TOUR, true);
    }
}
