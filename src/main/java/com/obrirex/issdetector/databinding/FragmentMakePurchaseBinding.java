/*
 * Binds the fragment_make_purchase layout, exposing its two RecyclerView children under a
 * LinearLayoutCompat root. inflate inflates without attaching, attaches by hand when asked, then
 * calls bind. bind finds both lists by id and throws, naming the id, if either is missing.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * This class implements the ViewBinder for the fragment_make_purchase layout
 */
public final class FragmentMakePurchaseBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView inappInventory;

    @NonNull
    public final RecyclerView subsInventory;

    /**
     * Private; instances come only from bind once both lists have been found.
     */
    private FragmentMakePurchaseBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView inappInventory, @NonNull RecyclerView subsInventory) {
        this.rootView = rootView;
        this.inappInventory = inappInventory;
        this.subsInventory = subsInventory;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean arg) {
        // attachToRoot is false so the returned view is the layout's own root, which bind casts to
        // LinearLayoutCompat.
        View root = inflater.inflate(R.layout.fragment_make_purchase, group, false);
        if (arg) {
            // Only reached when arg is true; group must then be non-null.
            group.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMakePurchaseBinding bind(@NonNull View root) {
        int id;
        missingId:
        {
            // Checked before subs_inventory, so if both are absent the error names
            // inapp_inventory.
            id = R.id.inapp_inventory;
            RecyclerView inappInventory = ViewBindings.findChildViewById(root, id);
            if (inappInventory == null) {
                break missingId;
            }

            id = R.id.subs_inventory;
            RecyclerView subsInventory = ViewBindings.findChildViewById(root, id);
            if (subsInventory == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top element is not a LinearLayoutCompat.
            return new FragmentMakePurchaseBinding((LinearLayoutCompat) root, inappInventory, subsInventory);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
