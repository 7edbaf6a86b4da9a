/*
 * A card view that inflates its own layout and shows one Event's name, type, time, a colour
 * indicator for date precision, and an image. The child views are bound in onFinishInflate, which
 * the one-argument constructor calls itself. setEvent then fills them and starts loadImage, which
 * waits until the view is attached before asking Glide for the image.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.obrirex.common.Event;
import com.obrirex.common.EventSpaceDevs;
import com.obrirex.common.Utility;

public class EventView extends FrameLayout {
    final String packageName = GlobalData.getPackageName();
    final String PREFS = packageName + "_preferences";
    private TextView eventName;
    private TextView eventTime;
    private ImageView eventImage;
    private TextView eventText;
    private TextView eventQuality;
    private Event event;
    Context context;

    private EventSpaceDevs.Result details;
    private String timeFormat = "hh:mm:ss a";
    private String timeFormatShort = "hh:mm:ss a";
    private String dateFormat = "EEEE, d MMM";
    public EventView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context, null);
        // The view is built in code rather than by the XML inflater, so onFinishInflate is called
        // here to bind the child views before setEvent uses them.
        onFinishInflate();
    }
    public EventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }
    private boolean hasImageSet(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            return true;
        }
        return false;
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.eventview, this);
    }

    public void loadImage() {
        // The old drawable is cleared first so a previous event's picture is not shown while the
        // new one loads.
        eventImage.setImageDrawable(null);
        if (event.getDetails().image.image_url == null) {
            Log.d("LaunchView", "No image to load.");
            Glide.with(this).clear(eventImage);
            eventImage.setImageDrawable(null);
            return;
        }
        // When the view is not attached yet, loadImage reposts itself on the image view's queue
        // and runs again later.
        if (isAttachedToWindow()) {
            // The event thumbnail, resized to 384 px, is shown while the full image loads;
            // DiskCacheStrategy.ALL keeps both the source and the transformed data on disk.
            Glide.with(this).load(event.getDetails().image.image_url)
                    .thumbnail(
                            Glide.with(this).load(event.thumbnail)
                                    .apply(new RequestOptions().override(384))
                    )
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(eventImage);
        } else {
            Log.d("LaunchView", "View is not attached to window, not loading image.");
            eventImage.post(this::loadImage);
        }
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        eventName = findViewById(R.id.event_name);
        eventTime = findViewById(R.id.event_time);
        eventImage = findViewById(R.id.event_image);
        eventText = findViewById(R.id.event_second_line);
        eventQuality = findViewById(R.id.event_qualityIndicator);
    }

    public void setEvent(Event event) {
        this.event = event;
        eventName.setText(event.name);
        eventText.setText(event.type);
        details = event.getDetails();
        Log.d("EventView", "Setting event: " + event.name);
        // Returns before loadImage, clearing the image, time and colour when details are missing.
        if (details == null) {
            Log.d("EventView", "No details for event: " + event.name);
            eventTime.setText("TBD");
            eventQuality.setBackgroundResource(R.drawable.bg_empty);
            Glide.with(this).clear(eventImage);
            eventImage.setImageDrawable(null);
            return;
        }
        // Precision ids 1–2 show the time with a green indicator, 3–4 show it with yellow, and 5
        // shows the time with an empty indicator. Null or anything above 5 shows "TBD". For
        // example, id 3 gives a formatted time and a yellow indicator.
        if (details.date_precision == null){
            eventTime.setText("TBD");
            eventQuality.setBackgroundResource(R.drawable.bg_empty);
        }else if(details.date_precision.id<=5){
            // The time uses the timeFormat field, which setTimeFormat can change, in the time zone
            // from GlobalData.
            String time = Utility.formatDate(event.time, timeFormat, GlobalData.getTimeZone());
            eventTime.setText(time);

            if (details.date_precision.id <= 2) {
                eventQuality.setBackgroundResource(R.drawable.green);
            } else if (details.date_precision.id <= 4) {
                eventQuality.setBackgroundResource(R.drawable.yellow);
            } else {
                eventQuality.setBackgroundResource(R.drawable.bg_empty);
            }
        } else {
            eventTime.setText("TBD");
            eventQuality.setBackgroundResource(R.drawable.bg_empty);
        }
        loadImage();
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
