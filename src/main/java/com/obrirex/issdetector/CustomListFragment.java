package com.obrirex.issdetector;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * <p/>
 * Customized ListFragment.
 * <p/>
 * For phones the top bar is hidden when the user scrolls the list down.
 */
public class CustomListFragment extends ListFragment implements AbsListView.OnScrollListener {

    static final String  TAG = "SCROLL";
    private       int     topItem;
    private       boolean headerVisible;
    private       long    lastAnimation;
    private       boolean isAnimating;


    public CustomListFragment() {

        this.topItem = 0;
        this.headerVisible = true;
        this.lastAnimation = 0;
        this.isAnimating = false;

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setOnScrollListener(this);


        //Adds an empty space below the header to make up for the hidden action bar
        int actionBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 72, getResources().getDisplayMetrics());

        // 72 dp converted to pixels, e.g. 144 px at density 2.0. This spacer becomes list position
        // 0.
        View header = new View(getActivity());
        header.setMinimumHeight(actionBarHeight);
        getListView().addHeaderView(header);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

	/**
	 * AbsListView.OnScrollListener method, called when list view scroll state changes
	 */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

	/**
	 * AbsListView.OnScrollListener method, called when list view is scrolled
	 *
	 * Hides/shows the header depending on scrolling direction
	 */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if(isTablet()) {
            return;
        }

        long timeDelta = System.currentTimeMillis();

        // Direction changes within 250 ms of the last header animation are ignored, so one fling
        // cannot start overlapping show/hide animations.
        if (lastAnimation + 250 > timeDelta) {
            this.isAnimating = true;
        } else {
            this.isAnimating = false;
        }

        //Only if needed
        if (firstVisibleItem <= 1 && headerVisible) {
            // Near the top with the header shown, nothing changes, and topItem keeps its previous
            // value.
            return;
        }

        // Direction comes from comparing with the previous first visible position: a larger value
        // means scrolling down, so the header is hidden.
        if (firstVisibleItem > topItem && headerVisible && isAnimating == false) {

            // The activity must hold an NewISSDetectorFragment under R.id.list_fragment, otherwise
            // this cast or the call fails.
            NewISSDetectorFragment fragment = (NewISSDetectorFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list_fragment);

            headerVisible = false;
            lastAnimation = timeDelta;
            fragment.animateHeader(NewISSDetectorFragment.DIRECTION_UP);

        } else if (firstVisibleItem < topItem && headerVisible == false && isAnimating == false) {
            headerVisible = true;
            lastAnimation = timeDelta;

            NewISSDetectorFragment fragment = (NewISSDetectorFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list_fragment);

            fragment.animateHeader(NewISSDetectorFragment.DIRECTION_DOWN);
        }

        topItem = firstVisibleItem;
    }

	/**
	 * Returns true if the device used is a smart phone
	 */
    private boolean isPhone() {
        // Phone vs tablet is read from a resource string, so it follows the resource qualifiers of
        // the current configuration.
        String type = getResources().getString(R.string.screen_type);
        return (type.contains("phone"));
    }

    private boolean isTablet(){
        return !isPhone();
    }
}
