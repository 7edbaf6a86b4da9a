/*
 * Binds the filter_screen layout. It takes the root view, one nested BuyMoreBinding, nine nested
 * FilterItemBinding objects for the included filter rows, and the ScrollView. inflate inflates
 * detached, optionally attaches to a parent, then calls bind. bind looks up each included view by
 * id and immediately hands it to that type's own bind. A missing id breaks out to a single error
 * path that throws with the id's resource name. All fields are final and set once by the private
 * constructor.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * This class implements the Binding of the FilterScreen Layout
 */
public final class FilterScreenBinding implements ViewBinding {

    /**
     * Same object as filterRoot; bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested bindings are built from the included views' own roots, so their fields refer to views
     * inside this screen's tree.
     */
    @NonNull
    public final BuyMoreBinding buymore;

    @NonNull
    public final FilterItemBinding filterItemChinese;

    @NonNull
    public final FilterItemBinding filterItemComets;

    @NonNull
    public final FilterItemBinding filterItemExtra;

    @NonNull
    public final FilterItemBinding filterItemFamous;

    @NonNull
    public final FilterItemBinding filterItemISS;

    @NonNull
    public final FilterItemBinding filterItemIridium;

    @NonNull
    public final FilterItemBinding filterItemPlanets;

    @NonNull
    public final FilterItemBinding filterItemRadio;

    @NonNull
    public final FilterItemBinding filterItemStarlink;

    @NonNull
    public final LinearLayout filterRoot;

    @NonNull
    public final ScrollView filterScrollView;

    /**
     * Private; only bind creates instances, after every lookup and nested bind has returned.
     */
    private FilterScreenBinding(@NonNull LinearLayout rootView, @NonNull BuyMoreBinding buymore, @NonNull FilterItemBinding filterItemChinese, @NonNull FilterItemBinding filterItemComets, @NonNull FilterItemBinding filterItemExtra, @NonNull FilterItemBinding filterItemFamous, @NonNull FilterItemBinding filterItemISS, @NonNull FilterItemBinding filterItemIridium, @NonNull FilterItemBinding filterItemPlanets, @NonNull FilterItemBinding filterItemRadio, @NonNull FilterItemBinding filterItemStarlink, @NonNull LinearLayout filterRoot, @NonNull ScrollView filterScrollView) {
        this.rootView = rootView;
        this.buymore = buymore;
        this.filterItemChinese = filterItemChinese;
        this.filterItemComets = filterItemComets;
        this.filterItemExtra = filterItemExtra;
        this.filterItemFamous = filterItemFamous;
        this.filterItemISS = filterItemISS;
        this.filterItemIridium = filterItemIridium;
        this.filterItemPlanets = filterItemPlanets;
        this.filterItemRadio = filterItemRadio;
        this.filterItemStarlink = filterItemStarlink;
        this.filterRoot = filterRoot;
        this.filterScrollView = filterScrollView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean arg) {
        // attachToRoot is false so the inflated layout's own top view, not group, is returned and
        // handed to bind. Attachment happens by hand below.
        View root = inflater.inflate(R.layout.filter_screen, group, false);
        // Requires a non-null group when arg is true, or addView throws NullPointerException.
        if (arg) {
            group.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterScreenBinding bind(@NonNull View root) {
        // Tracks the id of the current lookup, so the error path can name the view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.buymore;
            // Looked up as a plain View, since only the nested binding needs its concrete type.
            View buymore = ViewBindings.findChildViewById(root, id);
            if (buymore == null) {
                break missingId;
            }
            // The nested bind runs right after its lookup, before later ids are checked. Any
            // exception it throws therefore propagates from here, and the remaining lookups are
            // skipped.
            BuyMoreBinding buymore_ = BuyMoreBinding.bind(buymore);

            id = R.id.filterItemChinese;
            View filterItemChinese = ViewBindings.findChildViewById(root, id);
            if (filterItemChinese == null) {
                break missingId;
            }
            FilterItemBinding filterItemChinese_ = FilterItemBinding.bind(filterItemChinese);

            id = R.id.filterItemComets;
            View filterItemComets = ViewBindings.findChildViewById(root, id);
            if (filterItemComets == null) {
                break missingId;
            }
            FilterItemBinding filterItemComets_ = FilterItemBinding.bind(filterItemComets);

            id = R.id.filterItemExtra;
            View filterItemExtra = ViewBindings.findChildViewById(root, id);
            if (filterItemExtra == null) {
                break missingId;
            }
            FilterItemBinding filterItemExtra_ = FilterItemBinding.bind(filterItemExtra);

            id = R.id.filterItemFamous;
            View filterItemFamous = ViewBindings.findChildViewById(root, id);
            if (filterItemFamous == null) {
                break missingId;
            }
            FilterItemBinding filterItemFamous_ = FilterItemBinding.bind(filterItemFamous);

            id = R.id.filterItemISS;
            View filterItemISS = ViewBindings.findChildViewById(root, id);
            if (filterItemISS == null) {
                break missingId;
            }
            FilterItemBinding filterItemISS_ = FilterItemBinding.bind(filterItemISS);

            id = R.id.filterItemIridium;
            View filterItemIridium = ViewBindings.findChildViewById(root, id);
            if (filterItemIridium == null) {
                break missingId;
            }
            FilterItemBinding filterItemIridium_ = FilterItemBinding.bind(filterItemIridium);

            id = R.id.filterItemPlanets;
            View filterItemPlanets = ViewBindings.findChildViewById(root, id);
            if (filterItemPlanets == null) {
                break missingId;
            }
            FilterItemBinding filterItemPlanets_ = FilterItemBinding.bind(filterItemPlanets);

            id = R.id.filterItemRadio;
            View filterItemRadio = ViewBindings.findChildViewById(root, id);
            if (filterItemRadio == null) {
                break missingId;
            }
            FilterItemBinding filterItemRadio_ = FilterItemBinding.bind(filterItemRadio);

            id = R.id.filterItemStarlink;
            View filterItemStarlink = ViewBindings.findChildViewById(root, id);
            if (filterItemStarlink == null) {
                break missingId;
            }
            FilterItemBinding filterItemStarlink_ = FilterItemBinding.bind(filterItemStarlink);

            // The root view itself is the filterRoot layout
            LinearLayout filterRoot_ = (LinearLayout) root;

            // The last required lookup; a miss here still comes after all nine filter rows and
            // buymore have been bound.
            id = R.id.filterScrollView;
            ScrollView filterScrollView = ViewBindings.findChildViewById(root, id);
            if (filterScrollView == null) {
                break missingId;
            }

            // filterRoot_ is passed twice, so getRoot() and the public filterRoot field return the
            // same LinearLayout.
            return new FilterScreenBinding(filterRoot_, buymore_, filterItemChinese_, filterItemComets_, filterItemExtra_, filterItemFamous_, filterItemISS_, filterItemIridium_, filterItemPlanets_, filterItemRadio_, filterItemStarlink_, filterRoot_, filterScrollView);
        }
        // Converts the id of the failed lookup into its full resource name for the exception
        // message; an id unknown to root's resources throws Resources.NotFoundException instead.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
