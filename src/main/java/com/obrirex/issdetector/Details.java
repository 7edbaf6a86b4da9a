/*
 * Reads the purchased product ids from the purchase database, chooses a layout with or without ad
 * views from them, and hands the launching intent to the embedded details fragment. The options
 * menu opens other screens of the app by class name. The ad view fields are set only when the ad
 * layout is chosen.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.ads.AdView;

import de.madvertise.android.sdk.MadvertiseView;

import java.util.HashSet;
import java.util.Set;

import unnamed.AdViewCallback;
import unnamed.CatalogEntry;
import unnamed.PurchaseType;
import unnamed.PurchaseDatabase;

public class Details extends FragmentActivity
{
	static boolean adLoaded = false;

	private AdView adView;
	private MadvertiseView madView;
	private boolean adsFree = false;

	/**
	 * Static accessors give other classes the ad views of a given activity; both return null when
	 * the no-ads layout was used.
	 */
	public static MadvertiseView getMadView(Details d)
	{
		return d.madView;
	}
	
	public static AdView getAdView(Details d)
	{
		return d.adView;
	}
	
	private PurchaseDatabase database;
	private Set<String> ownedProductIds;
	private BillingService billingService;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Handler handler = new Handler();
        
        // Set up the billing service
        billingService = new BillingService();
        // The billing service is constructed directly rather than started, so its context is
        // attached by hand here.
        billingService.initBaseContext(this);

        database = new PurchaseDatabase(this);
        // Layout setup happens inside this call, so it must run during onCreate.
        loadOwnedProducts();
        
	}
	
	private static final CatalogEntry[] managedProducts =
		{
			new CatalogEntry("ads_free", R.string.ads_free, 
					PurchaseType.MANAGED),
			new CatalogEntry("radio_sats", R.string.radio_sats,
					PurchaseType.MANAGED),// id, name, type
		};
	
	/** Loads all owned products from the database and sets up the layout accordingly. */
	private void loadOwnedProducts() {
		Cursor cursor = database.queryPurchasedItems();
		// A null cursor returns before any content view is set or the fragment is loaded.
		if (cursor == null) return;
		ownedProductIds = new HashSet<String>();
		try
		{
			// The "_id" column of the purchased-items query holds the product id.
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String productId = cursor.getString(productIdCol);
				ownedProductIds.add(productId);
			}
		}
		finally { cursor.close();
		// The database is closed right after reading, so later code in this activity cannot reuse
		// it without reopening.
		database.close();}
		// An owned managed product whose sku is "ads_free" or "radio_sats" sets adsFree to true.
		for (CatalogEntry product : managedProducts)
		{
			if (product.purchaseType == PurchaseType.MANAGED && ownedProductIds.contains(product.sku))
			{
				if (product.sku.equals("ads_free"))
				{
					adsFree = true;
				}
				if (product.sku.equals("radio_sats"))
				{
					adsFree = true;
				}
			}
		}
		
		if (!adsFree)
		{
			setContentView(R.layout.details_fragment);
			// Views are looked up only after setContentView, since they come from the inflated ad
			// layout.
			adView = (AdView) findViewById(R.id.admad);
			madView = (MadvertiseView) findViewById(R.id.madad);
			madView
	        .setMadvertiseViewCallbackListener(new AdViewCallback(this));
		}
		else setContentView(R.layout.details_fragment_noads);
            
            Intent intent = getIntent();
            // The fragment is found by the same id in either layout, so both layouts need to
            // declare it.
            DetailsFragment details = (DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
            details.loadFromIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent settingsActivity;
        switch(item.getItemId())
        {
        	
        case R.id.config:
        	settingsActivity = new Intent();
        	// The target class name is the package name plus a suffix, e.g. a package "p" gives
        	// "p.PreferenceScreen".
        	settingsActivity.setClassName(getPackageName(), getPackageName() + ".PreferenceScreen");
        	startActivityForResult(settingsActivity, 2);
        	return true;
        	
        case R.id.extensions:
        	settingsActivity = new Intent();
        	settingsActivity.setClassName(getPackageName(), getPackageName()
        			+ ".SatPurchase");
        	startActivityForResult(settingsActivity, 2);
        	return true;
        	
        case R.id.help:
        	settingsActivity = new Intent();
        	settingsActivity.setClassName(getPackageName(), getPackageName()
        			+ ".HelpScreen");
        	// The help screen is started without a request code because no result is expected from
        	// it.
        	startActivity(settingsActivity);
        	return true;
        	
        default:
        	return super.onOptionsItemSelected(item);
        	
        }
    }
}
