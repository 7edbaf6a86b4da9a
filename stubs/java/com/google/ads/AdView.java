// Stand-in for the old AdMob SDK's banner view (com.google.ads, long retired): an empty view in
// the layout; no ad is ever fetched or shown.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
