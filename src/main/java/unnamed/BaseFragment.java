package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** A fragment that keeps its activity in a field while attached (null otherwise). */
public class BaseFragment extends Fragment {
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }
}
