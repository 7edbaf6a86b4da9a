/*
 * Shows the quota-reached screen with its text block hidden at first; tapping the more button
 * makes the block visible and, after a 200 ms delay on the activity's handler, smoothly scrolls
 * the scroll view to the block's top. The delay gives layout a chance to place the newly visible
 * block, so getTop reports its real offset rather than zero.
 */
package com.obrirex.issdetector;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class QuotaReachedMessage extends AppCompatActivity {

    private Handler mHandler = new Handler();
    private Runnable mScrollToEndTask = new Runnable() {
        public void run() {
            TextView textBlock = findViewById(R.id.textBlock);
            int off = textBlock.getTop();
            ScrollView scrollView = findViewById(R.id.quotaScroll);
            scrollView.smoothScrollTo(0, off);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.quota_reached);
        TextView moreButton = findViewById(R.id.moreButton);
        TextView textBlock = findViewById(R.id.textBlock);
        textBlock.setVisibility(View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView textBlock = findViewById(R.id.textBlock);
                textBlock.setVisibility(View.VISIBLE);
                QuotaReachedMessage.this.mHandler.postDelayed(QuotaReachedMessage.this.mScrollToEndTask, 200L);
            }
        });
        super.onCreate(savedInstanceState);
    }
}
