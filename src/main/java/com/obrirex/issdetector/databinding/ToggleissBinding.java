/*
 * Gives typed access to the SwitchCompat with id switchISS in the toggleiss layout. inflate adds
 * the layout's views directly to a required parent and binds against that parent, so getRoot
 * yields the parent rather than its own inflated root. bind can also wrap any existing tree that
 * contains the switch.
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
public final class ToggleissBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchCompat switchISS;

    /**
     * Reached only from bind, after the lookup returned a non-null switch.
     */
    private ToggleissBinding(@NonNull View rootView, @NonNull SwitchCompat switchISS) {
        this.rootView = rootView;
        this.switchISS = switchISS;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleissBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.switchISS;
            SwitchCompat switchISS = ViewBindings.findChildViewById(rootView, id);
            if (switchISS == null) {
                break missingId;
            }

            return new ToggleissBinding(rootView, switchISS);
        }
        // id is still the switch's id at this point, so the resource name in the message names the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToggleissBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation does not stop a null at run time; this check throws before
        // inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Given a non-null root, this overload attaches the inflated views to parent, so the
        // switch is found by searching parent.
        inflater.inflate(R.layout.toggleiss, parent);
        return bind(parent);
    }
}
