/*
 * Fragment whose whole view is the contentlistfragment layout, inflated without attaching it to
 * the container because the fragment manager adds the returned view to the container itself.
 */
package com.obrirex.issdetector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ContentListFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.contentlistfragment, container, false);
    }
}
