/*
 * Gives typed access to the SwitchCompat with id switchIridium in the toggleiridium layout.
 * inflate puts that layout's views straight into a required parent and binds against the parent
 * itself, so getRoot returns the parent and not a separate inflated view. bind alone wraps a view
 * tree that already holds the switch.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * @noinspection ALL
 */
public final class ToggleiridiumBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchCompat switchIridium;

    /**
     * Private, so an instance exists only after bind has found the switch non-null.
     */
    private ToggleiridiumBinding(@NonNull View rootView, @NonNull SwitchCompat switchIridium) {
        this.rootView = rootView;
        this.switchIridium = switchIridium;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleiridiumBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.switchIridium;
            SwitchCompat switchIridium = ViewBindings.findChildViewById(rootView, id);
            if (switchIridium == null) {
                break missingId;
            }

            return new ToggleiridiumBinding(rootView, switchIridium);
        }
        // id still holds the last id tried, which is the switch's, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToggleiridiumBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time; failing here means nothing is inflated into
        // a null parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument overload attaches the new views to parent and
        // returns parent, which is why bind then searches parent.
        inflater.inflate(R.layout.toggleiridium, parent);
        return bind(parent);
    }
}
