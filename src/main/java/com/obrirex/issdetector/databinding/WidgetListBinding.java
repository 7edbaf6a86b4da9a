/*
 * Holds typed references to the widget_list layout's RelativeLayout root and nineteen children
 * found by id: fourteen TextViews, two ImageViews, two nested RelativeLayouts and one ListView. It
 * binds the same views as WidgetBinding plus emptyView, typeErrorText and widgetListView. Both
 * inflate overloads inflate a root that is not yet attached, add it to the parent only on request,
 * and pass it to bind. bind searches for each child in a fixed order and either builds a binding
 * holding all of them or throws, naming the first absent id. Every field is final and set once, so
 * each binding refers to one complete tree.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * @noinspection ALL
 */
public final class WidgetListBinding implements ViewBinding {
    /**
     * Declared as RelativeLayout because bind casts the root to that type before the constructor
     * receives it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView click;

    @NonNull
    public final TextView dateText;

    /**
     * Filled from the view with id empty_view; the field name differs from the id, so search the
     * layout for empty_view when changing it.
     */
    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView endText;

    @NonNull
    public final TextView endTitle;

    @NonNull
    public final TextView magText;

    @NonNull
    public final RelativeLayout mainWidget;

    @NonNull
    public final ImageView qualityBar;

    @NonNull
    public final TextView startText;

    @NonNull
    public final TextView startTitle;

    @NonNull
    public final TextView typeErrorText;

    @NonNull
    public final TextView typeIridiumText;

    @NonNull
    public final TextView typeMediaText;

    @NonNull
    public final TextView typeNaturalText;

    @NonNull
    public final TextView typeRadioText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final ImageView weatherIcon;

    @NonNull
    public final RelativeLayout widgetDateLine;

    /**
     * The one ListView in the binding, found last by bind, so any earlier missing view is reported
     * before it.
     */
    @NonNull
    public final ListView widgetListView;

    /**
     * Private, so instances come only from bind, after all nineteen lookups returned non-null
     * views.
     */
    private WidgetListBinding(@NonNull RelativeLayout rootView, @NonNull TextView click,
            @NonNull TextView dateText, @NonNull TextView emptyView, @NonNull TextView endText,
            @NonNull TextView endTitle, @NonNull TextView magText,
            @NonNull RelativeLayout mainWidget, @NonNull ImageView qualityBar,
            @NonNull TextView startText, @NonNull TextView startTitle,
            @NonNull TextView typeErrorText, @NonNull TextView typeIridiumText,
            @NonNull TextView typeMediaText, @NonNull TextView typeNaturalText,
            @NonNull TextView typeRadioText, @NonNull TextView typeText, @NonNull ImageView weatherIcon,
            @NonNull RelativeLayout widgetDateLine, @NonNull ListView widgetListView) {
        this.rootView = rootView;
        this.click = click;
        this.dateText = dateText;
        this.emptyView = emptyView;
        this.endText = endText;
        this.endTitle = endTitle;
        this.magText = magText;
        this.mainWidget = mainWidget;
        this.qualityBar = qualityBar;
        this.startText = startText;
        this.startTitle = startTitle;
        this.typeErrorText = typeErrorText;
        this.typeIridiumText = typeIridiumText;
        this.typeMediaText = typeMediaText;
        this.typeNaturalText = typeNaturalText;
        this.typeRadioText = typeRadioText;
        this.typeText = typeText;
        this.weatherIcon = weatherIcon;
        this.widgetDateLine = widgetDateLine;
        this.widgetListView = widgetListView;
    }

    /**
     * Returns RelativeLayout instead of View, so callers get the layout type without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root stays free-standing until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout params and the call
        // returns the inflated root, the view that bind searches and casts.
        View root = inflater.inflate(R.layout.widget_list, parent, false);
        // true requires a non-null parent, since addView is called on it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetListBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Order matters for the error only: if both empty_view and widgetListView are absent,
            // the message names empty_view, because the block exits at the first null.
            id = R.id.click;
            TextView click = ViewBindings.findChildViewById(rootView, id);
            if (click == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The id here is empty_view, the only one in this bind whose spelling differs from its
            // field name.
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.endText;
            TextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break missingId;
            }

            id = R.id.endTitle;
            TextView endTitle = ViewBindings.findChildViewById(rootView, id);
            if (endTitle == null) {
                break missingId;
            }

            id = R.id.magText;
            TextView magText = ViewBindings.findChildViewById(rootView, id);
            if (magText == null) {
                break missingId;
            }

            id = R.id.mainWidget;
            RelativeLayout mainWidget = ViewBindings.findChildViewById(rootView, id);
            if (mainWidget == null) {
                break missingId;
            }

            id = R.id.qualityBar;
            ImageView qualityBar = ViewBindings.findChildViewById(rootView, id);
            if (qualityBar == null) {
                break missingId;
            }

            id = R.id.startText;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            id = R.id.startTitle;
            TextView startTitle = ViewBindings.findChildViewById(rootView, id);
            if (startTitle == null) {
                break missingId;
            }

            // typeErrorText is one of the three views this binding requires beyond those
            // WidgetBinding looks up.
            id = R.id.typeErrorText;
            TextView typeErrorText = ViewBindings.findChildViewById(rootView, id);
            if (typeErrorText == null) {
                break missingId;
            }

            id = R.id.typeIridiumText;
            TextView typeIridiumText = ViewBindings.findChildViewById(rootView, id);
            if (typeIridiumText == null) {
                break missingId;
            }

            id = R.id.typeMediaText;
            TextView typeMediaText = ViewBindings.findChildViewById(rootView, id);
            if (typeMediaText == null) {
                break missingId;
            }

            id = R.id.typeNaturalText;
            TextView typeNaturalText = ViewBindings.findChildViewById(rootView, id);
            if (typeNaturalText == null) {
                break missingId;
            }

            id = R.id.typeRadioText;
            TextView typeRadioText = ViewBindings.findChildViewById(rootView, id);
            if (typeRadioText == null) {
                break missingId;
            }

            id = R.id.typeText;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.weatherIcon;
            ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (weatherIcon == null) {
                break missingId;
            }

            id = R.id.widgetDateLine;
            RelativeLayout widgetDateLine = ViewBindings.findChildViewById(rootView, id);
            if (widgetDateLine == null) {
                break missingId;
            }

            id = R.id.widgetListView;
            ListView widgetListView = ViewBindings.findChildViewById(rootView, id);
            if (widgetListView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; a root that is not a RelativeLayout then
            // fails with ClassCastException rather than the missing-view message.
            return new WidgetListBinding((RelativeLayout) rootView, click, dateText, emptyView,
                    endText, endTitle, magText, mainWidget, qualityBar, startText, startTitle,
                    typeErrorText, typeIridiumText, typeMediaText, typeNaturalText, typeRadioText,
                    typeText, weatherIcon, widgetDateLine, widgetListView);
        }
        // id was assigned before each lookup, so it still holds the id that failed;
        // getResourceName turns that int into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
