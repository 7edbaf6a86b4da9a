/*
 * Fills a RecyclerView with one inventory_item row per PurchasedProduct, taking each row's name,
 * price and description from its ProductInfo and choosing an icon by matching the product id
 * against string resources. Tapping a row's price starts the billing purchase flow through the
 * BillingConnector, and tapping the reward text opens RewardedVideoScreen. setBillingConnector
 * must be called after construction and before the first price tap, because makePurchase uses that
 * field directly. Rows for owned products show the purchased label, a disabled price and no reward
 * link.
 */
package com.obrirex.issdetector.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.issdetector.PurchasedProduct;
import com.obrirex.issdetector.R;
import com.obrirex.issdetector.RewardedVideoScreen;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.models.ProductInfo;

import java.util.List;

/**
 * RecyclerView adapter for In-App product detail data.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder>{

    /**
     * Used in onBindViewHolder to resolve the product id strings that select each row's icon.
     */
    private final Context context;
    static String FRAGMENT_TAG = "androidx.multidex.DEBUG_MAKEPURCHASE_TAG";

    private List <PurchasedProduct> products;
    private final Activity activity;
    private String packageName = "com.obrirex.issdetector";
    private BillingConnector billingConnector;
    private String PREFS = packageName + "_preferences";



    String TAG = "MakePurchaseFragment";

    public ProductsAdapter(Context context, Activity activity, List <PurchasedProduct> products) {

        this.context = context;
        this.activity = activity;
        this.products = products;
    }

    /**
     * Looks up the five row views once, when a row is inflated, so each later bind only sets text,
     * images and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView sku_title;
        private final TextView sku_price;
        private final TextView sku_description;
        private final ImageView sku_image;
        private final TextView sku_reward_ad;

        public ViewHolder(View v) {
            super(v);

            sku_title = (TextView)v.findViewById(R.id.sku_title);
            sku_price = (TextView)v.findViewById(R.id.sku_price);
            sku_description =(TextView)v.findViewById(R.id.sku_description);
            sku_image = (ImageView)v.findViewById(R.id.sku_image);
            sku_reward_ad = (TextView)v.findViewById(R.id.sku_reward_ad);
        }

        public static TextView getDescriptionView(ViewHolder v) {
            return v.sku_description;
        }

        public static ImageView getImageView(ViewHolder v) {
            return v.sku_image;
        }

        public static TextView getPriceView(ViewHolder v) {
            return v.sku_price;
        }

        public static TextView getRewardAdView(ViewHolder v) {
            return v.sku_reward_ad;
        }

        public static TextView getTitleView(ViewHolder v) {
            return v.sku_title;
        }
    }

    /**
     * Buys the product whose id getProduct() returns, with the stored activity hosting the billing
     * flow.
     */
    private void makePurchase(ProductInfo productData) {
        billingConnector.purchase(activity, productData.getProduct());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PurchasedProduct p = products.get(position);
        ProductInfo product = p.getProductInfo();
        ViewHolder.getTitleView(holder).setText(product.getName());
        ViewHolder.getPriceView(holder).setText(product.getOneTimePurchaseOfferFormattedPrice());
        ViewHolder.getDescriptionView(holder).setText(product.getDescription());
        ViewHolder.getRewardAdView(holder).setText(R.string.see_movie);



        // The intent is built from the tapped view's own context, so opening RewardedVideoScreen
        // needs no adapter state.
        ViewHolder.getRewardAdView(holder).setOnClickListener(v -> {

                Intent intent = new Intent(v.getContext(), RewardedVideoScreen.class);
                //noinspection deprecation
            ContextCompat.startActivity(v.getContext(), intent, null);

        });
        // The lambda captures this bind's product, and each bind replaces the previous listener,
        // so a tap buys whatever product the row currently shows.
        ViewHolder.getPriceView(holder).setOnClickListener(v -> {

            Log.d(TAG, "Start purchase flow for: " + product.getName());
            makePurchase(product);

        });

        int icon;

        // Ids compare without regard to case. icon starts as combo_pack or 0, and each later match
        // overwrites it. For example, an id equal to the radio_sats string ends as
        // R.drawable.radio_sats, while an id that matches none stays 0 and the row shows no image.
        if (product.getProduct().equalsIgnoreCase(context.getString(R.string.combo_pack))) {

            icon = R.drawable.combo_pack;
        } else icon = 0;
        if (product.getProduct().equalsIgnoreCase(context.getString(R.string.radio_sats))) {

            icon = R.drawable.radio_sats;
        }
        if (product.getProduct().equalsIgnoreCase(context.getString(R.string.media_sats))) {

            icon = R.drawable.media_sats;
        }
        if (product.getProduct().equalsIgnoreCase(context.getString(R.string.natural_sats))) {

            icon = R.drawable.natural_sats;
        }

        ViewHolder.getImageView(holder).setImageResource(icon);

        // Owned products replace the price text with the purchased label and disable the price
        // view, so its purchase listener cannot fire; the reward link is also hidden.
        if (p.isOwned()) {
            ViewHolder.getPriceView(holder).setText(R.string.purchased);
            ViewHolder.getPriceView(holder).setEnabled(false);
            ViewHolder.getRewardAdView(holder).setVisibility(View.GONE);
        }
    }
    @NonNull
    @Override
    public ProductsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        // attachToParent is false because the RecyclerView adds the returned row itself; the
        // parent is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inventory_item, viewGroup,false);

        return new ViewHolder(view);
    }

    /**
     * Stores the connector that makePurchase calls; set it before any price can be tapped.
     */
    public void setBillingConnector(BillingConnector billingConnector) {

        this.billingConnector = billingConnector;
    }
}
