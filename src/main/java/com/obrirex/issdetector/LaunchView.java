/*
 * Shows one launch as a compact row: name, pad location, a formatted time or "TBD", and an image.
 * The attribute constructors inflate eventview into this layout, onFinishInflate finds the child
 * views, and setLaunch fills them before calling loadImage. loadImage defers itself with post
 * until the view is attached, then uses Glide to load the details image with launch.image as a
 * small thumbnail.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obrirex.common.Launch;
import com.obrirex.common.LaunchSpaceDevs;
import com.obrirex.common.Utility;

public class LaunchView extends FrameLayout {
    private Launch launch;
    private TextView launchName, launchTime, launchLocation;
    private ImageView launchImage;
    private LaunchSpaceDevs.Result details;
    Context context;
    final String packageName = GlobalData.getPackageName();
    final String PREFS = packageName+"_preferences";
    /**
     * Read only when setLaunch formats the time, so setTimeFormat takes effect on the next
     * setLaunch call.
     */
    private String timeFormat = "hh:mm:ss a";
    private String timeFormatShort = "hh:mm:ss a";
    private String dateFormat = "EEEE, d MMM";

    /**
     * This constructor inflates no layout, so the child view fields stay null.
     */
    public LaunchView(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    public LaunchView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public LaunchView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    public LaunchView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }

    private boolean hasImageSet(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Passing this as the root attaches eventview's views directly as children of this
        // FrameLayout.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.eventview, this);
    }

    public void loadImage() {
        // Clearing first stops a reused row from showing its previous launch's image while the new
        // one loads.
        launchImage.setImageDrawable(null);
        if (launch.image == null) {
            Log.d("LaunchView", "No image url provided.");
            Glide.with(this).clear(launchImage);
            launchImage.setImageDrawable(null);
            return;
        }
        if (!isAttachedToWindow()) {
            Log.d("LaunchView", "View is not attached to window, not loading image.");
            // The retry is queued on the image view, and each run checks attachment again before
            // loading.
            launchImage.post(() -> {
                loadImage();
            });
            return;
        } else {
            Log.d("LaunchView", "Loading image from url: " + launch.image);
            // The full image comes from the details image_url; launch.image, overridden to 384 px,
            // serves as the thumbnail. ALL keeps both the source and the transformed result on
            // disk.
            Glide.with(this)
                    .load(launch.getDetails().image.image_url)
                    .thumbnail(Glide.with(this)
                            .load(launch.image)
                            .apply(new RequestOptions().override(384)))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(launchImage);

        }
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        launchName = findViewById(R.id.event_name);
        launchTime = findViewById(R.id.event_time);
        launchImage = findViewById(R.id.event_image);
        launchLocation = findViewById(R.id.event_second_line);
    }
    public void setLaunch(Launch launch) {
        this.launch = launch;
        launchName.setText(launch.name);
        this.details = launch.getDetails();
        launchLocation.setText(details.pad.location.name);
            // A status abbrev containing "TBD" shows the literal "TBD" in place of a time; any
            // other status uses timeFormat in the GlobalData time zone.
            if (details.status.abbrev.contains("TBD"))
                launchTime.setText("TBD");
            else { String timeString = Utility.formatDate(launch.time, timeFormat, GlobalData.getTimeZone());
            launchTime.setText(timeString);
        }
        loadImage();
    }
    public void setTimeFormat(String timeFormat1) {
        timeFormat = timeFormat1;
    }
}
