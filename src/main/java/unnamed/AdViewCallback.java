package unnamed;

import android.view.View;

import com.obrirex.issdetector.Details;

import de.madvertise.android.sdk.MadvertiseView;

/** Shows the madvertise banner when it has an ad, else the AdMob banner in its place. */
public class AdViewCallback implements MadvertiseView.MadvertiseViewCallbackListener {
    private final Details details;

    public AdViewCallback(Details details) {
        this.details = details;
    }

    @Override
    public void onLoaded(boolean succeed, MadvertiseView view) {
        view.setVisibility(succeed ? View.VISIBLE : View.GONE);
        if (Details.getAdView(details) != null)
            Details.getAdView(details).setVisibility(succeed ? View.GONE : View.VISIBLE);
    }
}
