// Stand-in for the madvertise SDK's banner view (retired ad network): an empty view in the
// layout; no ad ever loads, and its listener is told so once the view is shown.
package de.madvertise.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MadvertiseView extends FrameLayout {

    public interface MadvertiseViewCallbackListener {
        void onLoaded(boolean succeed, MadvertiseView view);
    }

    private MadvertiseViewCallbackListener listener;

    public MadvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onLoaded(false, this);
    }
}
