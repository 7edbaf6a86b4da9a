/*
 * Gives typed, non-null references to the 22 named child views of the filter_item_demo layout, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind. bind finds
 * each child by id under the given root in a fixed order. Only when every lookup succeeds does it
 * pass the views, together with the root cast to LinearLayout, to the private constructor. A
 * missing view stops the lookups and throws, naming the id. Fields are final and set once, so a
 * binding never changes after it is built and holds no shared state.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * This class implements the Binding of the filter_item_demo layout
 */
public final class FilterItemDemoBinding implements ViewBinding {

    /**
     * The top view of the layout, returned by getRoot. It comes from the view passed to bind
     * rather than from a lookup, because lookups search only below the root.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is final and non-null. The constructor runs only after each lookup
     * has succeeded, so callers need no null checks.
     */
    @NonNull
    public final LinearLayout filterSettings;

    @NonNull
    public final LinearLayout layoutMagnitude;

    @NonNull
    public final LinearLayout layoutQuality;

    @NonNull
    public final LinearLayout layoutSatellites;

    @NonNull
    public final LinearLayout layoutVisisble;

    @NonNull
    public final LinearLayout messageBox;

    @NonNull
    public final TextView messageLine;

    @NonNull
    public final Spinner spinnerFilterElevation;

    @NonNull
    public final Spinner spinnerFilterMagnitude;

    @NonNull
    public final Spinner spinnerFilterQuality;

    /**
     * Despite its name this is an ImageButton, not a Spinner, so code using it needs button calls
     * such as click listeners rather than adapter or selection calls.
     */
    @NonNull
    public final ImageButton spinnerFilterSatellites;

    @NonNull
    public final SwitchCompat switchFilterNotifications;

    @NonNull
    public final SwitchCompat switchFilterType;

    @NonNull
    public final SwitchCompat switchFilterVisible;

    @NonNull
    public final TextView txtFilterElevation;

    @NonNull
    public final TextView txtFilterMagnitude;

    @NonNull
    public final TextView txtFilterNotifications;

    @NonNull
    public final TextView txtFilterNumSats;

    @NonNull
    public final TextView txtFilterQuality;

    @NonNull
    public final TextView txtFilterSatellites;

    @NonNull
    public final TextView txtFilterType;

    @NonNull
    public final TextView txtFilterVisible;

    /**
     * Private, so the only way to get an instance is through bind, directly or via inflate, which
     * ensures every argument was found under the same root.
     */
    private FilterItemDemoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterSettings, @NonNull LinearLayout layoutMagnitude, @NonNull LinearLayout layoutQuality, @NonNull LinearLayout layoutSatellites, @NonNull LinearLayout layoutVisisble, @NonNull LinearLayout messageBox, @NonNull TextView messageLine, @NonNull Spinner spinnerFilterElevation, @NonNull Spinner spinnerFilterMagnitude, @NonNull Spinner spinnerFilterQuality, @NonNull ImageButton spinnerFilterSatellites, @NonNull SwitchCompat switchFilterNotifications, @NonNull SwitchCompat switchFilterType, @NonNull SwitchCompat switchFilterVisible, @NonNull TextView txtFilterElevation, @NonNull TextView txtFilterMagnitude, @NonNull TextView txtFilterNotifications, @NonNull TextView txtFilterNumSats, @NonNull TextView txtFilterQuality, @NonNull TextView txtFilterSatellites, @NonNull TextView txtFilterType, @NonNull TextView txtFilterVisible) {
        this.rootView = rootView;
        this.filterSettings = filterSettings;
        this.layoutMagnitude = layoutMagnitude;
        this.layoutQuality = layoutQuality;
        this.layoutSatellites = layoutSatellites;
        this.layoutVisisble = layoutVisisble;
        this.messageBox = messageBox;
        this.messageLine = messageLine;
        this.spinnerFilterElevation = spinnerFilterElevation;
        this.spinnerFilterMagnitude = spinnerFilterMagnitude;
        this.spinnerFilterQuality = spinnerFilterQuality;
        this.spinnerFilterSatellites = spinnerFilterSatellites;
        this.switchFilterNotifications = switchFilterNotifications;
        this.switchFilterType = switchFilterType;
        this.switchFilterVisible = switchFilterVisible;
        this.txtFilterElevation = txtFilterElevation;
        this.txtFilterMagnitude = txtFilterMagnitude;
        this.txtFilterNotifications = txtFilterNotifications;
        this.txtFilterNumSats = txtFilterNumSats;
        this.txtFilterQuality = txtFilterQuality;
        this.txtFilterSatellites = txtFilterSatellites;
        this.txtFilterType = txtFilterType;
        this.txtFilterVisible = txtFilterVisible;
    }

    /**
     * @return LinearLayout
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, not the parent group, even when inflate
        // attached it to one.
        return rootView;
    }

    /**
     * This method is reponsible for inflating the filter_item_demo layout,
     * optionally adding it to the given group.
     * @param inflater
     * @param group
     * @param arg
     * @return FilterItemDemoBinding
     */
    @NonNull
    public static FilterItemDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean arg) {
        // With attachToRoot set to false, LayoutInflater returns the new layout's own top view
        // while still using group, when present, for its layout params. Passing true would return
        // group itself, and bind would then search and cast the wrong view, so attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.filter_item_demo, group, false);
        // When arg is true, group must be non-null; a null group with true throws
        // NullPointerException at addView. The no-parent overload passes false, so it never
        // reaches this branch.
        if (arg) {
            group.addView(root);
        }
        // Binding happens after the view is added, so if a child is missing the exception is
        // thrown while the inflated view already sits in group.
        return bind(root);
    }

    /**
     * This method is responsible for inflating the layout without a parent.
     * @param inflater
     * @return FilterItemDemoBinding
     */
    @NonNull
    public static FilterItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: with a null parent, LayoutInflater ignores the layout_ params of the
        // top element, and the caller must attach and size the returned root itself.
        return inflate(inflater, null, false);
    }

    /**
     * Binds the child views of the given root; throws if one is missing.
     * @param root
     * @return FilterItemDemoBinding
     */
    @NonNull
    public static FilterItemDemoBinding bind(@NonNull View root) {
        // Always holds the resource id of the lookup in progress, so after a break it names the
        // first view that was not found.
        int id;
        // Labeled block: each failed lookup breaks to the shared error path after it, and only the
        // case where all 22 are found reaches the return inside it. Lookups stop at the first
        // miss, so later ids are never checked.
        missingId:
        {
            id = R.id.filter_settings;
            // findChildViewById searches the root's children and their subtrees, not root itself,
            // and returns null when no view has the id. The generic result is assigned to the
            // declared type, so a view of another class fails with ClassCastException rather than
            // returning null.
            LinearLayout filterSettings = ViewBindings.findChildViewById(root, id);
            if (filterSettings == null) {
                break missingId;
            }

            id = R.id.layoutMagnitude;
            LinearLayout layoutMagnitude = ViewBindings.findChildViewById(root, id);
            if (layoutMagnitude == null) {
                break missingId;
            }

            id = R.id.layoutQuality;
            LinearLayout layoutQuality = ViewBindings.findChildViewById(root, id);
            if (layoutQuality == null) {
                break missingId;
            }

            id = R.id.layoutSatellites;
            LinearLayout layoutSatellites = ViewBindings.findChildViewById(root, id);
            if (layoutSatellites == null) {
                break missingId;
            }

            id = R.id.layoutVisisble;
            LinearLayout layoutVisisble = ViewBindings.findChildViewById(root, id);
            if (layoutVisisble == null) {
                break missingId;
            }

            id = R.id.messageBox;
            LinearLayout messageBox = ViewBindings.findChildViewById(root, id);
            if (messageBox == null) {
                break missingId;
            }

            id = R.id.messageLine;
            TextView messageLine = ViewBindings.findChildViewById(root, id);
            if (messageLine == null) {
                break missingId;
            }

            id = R.id.spinnerFilterElevation;
            Spinner spinnerFilterElevation = ViewBindings.findChildViewById(root, id);
            if (spinnerFilterElevation == null) {
                break missingId;
            }

            id = R.id.spinnerFilterMagnitude;
            Spinner spinnerFilterMagnitude = ViewBindings.findChildViewById(root, id);
            if (spinnerFilterMagnitude == null) {
                break missingId;
            }

            id = R.id.spinnerFilterQuality;
            Spinner spinnerFilterQuality = ViewBindings.findChildViewById(root, id);
            if (spinnerFilterQuality == null) {
                break missingId;
            }

            id = R.id.spinnerFilterSatellites;
            ImageButton spinnerFilterSatellites = ViewBindings.findChildViewById(root, id);
            if (spinnerFilterSatellites == null) {
                break missingId;
            }

            id = R.id.switchFilterNotifications;
            SwitchCompat switchFilterNotifications = ViewBindings.findChildViewById(root, id);
            if (switchFilterNotifications == null) {
                break missingId;
            }

            id = R.id.switchFilterType;
            SwitchCompat switchFilterType = ViewBindings.findChildViewById(root, id);
            if (switchFilterType == null) {
                break missingId;
            }

            id = R.id.switchFilterVisible;
            SwitchCompat switchFilterVisible = ViewBindings.findChildViewById(root, id);
            if (switchFilterVisible == null) {
                break missingId;
            }

            id = R.id.txtFilterElevation;
            TextView txtFilterElevation = ViewBindings.findChildViewById(root, id);
            if (txtFilterElevation == null) {
                break missingId;
            }

            id = R.id.txtFilterMagnitude;
            TextView txtFilterMagnitude = ViewBindings.findChildViewById(root, id);
            if (txtFilterMagnitude == null) {
                break missingId;
            }

            id = R.id.txtFilterNotifications;
            TextView txtFilterNotifications = ViewBindings.findChildViewById(root, id);
            if (txtFilterNotifications == null) {
                break missingId;
            }

            id = R.id.txtFilterNumSats;
            TextView txtFilterNumSats = ViewBindings.findChildViewById(root, id);
            if (txtFilterNumSats == null) {
                break missingId;
            }

            id = R.id.txtFilterQuality;
            TextView txtFilterQuality = ViewBindings.findChildViewById(root, id);
            if (txtFilterQuality == null) {
                break missingId;
            }

            id = R.id.txtFilterSatellites;
            TextView txtFilterSatellites = ViewBindings.findChildViewById(root, id);
            if (txtFilterSatellites == null) {
                break missingId;
            }

            id = R.id.txtFilterType;
            TextView txtFilterType = ViewBindings.findChildViewById(root, id);
            if (txtFilterType == null) {
                break missingId;
            }

            id = R.id.txtFilterVisible;
            TextView txtFilterVisible = ViewBindings.findChildViewById(root, id);
            if (txtFilterVisible == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout, otherwise
            // ClassCastException is thrown here, after all lookups have passed.
            return new FilterItemDemoBinding((LinearLayout) root, filterSettings, layoutMagnitude, layoutQuality, layoutSatellites, layoutVisisble, messageBox, messageLine, spinnerFilterElevation, spinnerFilterMagnitude, spinnerFilterQuality, spinnerFilterSatellites, switchFilterNotifications, switchFilterType, switchFilterVisible, txtFilterElevation, txtFilterMagnitude, txtFilterNotifications, txtFilterNumSats, txtFilterQuality, txtFilterSatellites, txtFilterType, txtFilterVisible);
        }
        // getResourceName turns the saved id into a full name of the form package:type/entry, for
        // example com.obrirex.issdetector:id/messageLine. It throws Resources.NotFoundException if
        // root's resources do not know the id.
        String missingId = root.getResources().getResourceName(id);
        // No partial binding is ever returned: a missing view always ends in this exception, which
        // callers see as an unchecked RuntimeException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
