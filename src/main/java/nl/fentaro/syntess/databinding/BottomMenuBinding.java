/*
 * Binds the bottom menu layout, rooted at a LinearLayout, to eight typed view fields, three of
 * them TextOutline views. inflate creates the tree and passes its root to bind, which looks up
 * seven child ids in order, stops at the first missing one and throws a NullPointerException
 * naming it; main is the root itself.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.store.TextOutline;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view "bottom_menu.xml".
 */
public final class BottomMenuBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * This field is a TextOutline, not a TextView; TextView1 to TextView3 are the plain TextViews.
     */
    @NonNull
    public final TextOutline TextView;
    @NonNull
    public final TextView TextView1;
    @NonNull
    public final TextView TextView2;
    @NonNull
    public final TextView TextView3;
    @NonNull
    public final TextOutline exit;
    /**
     * The root view again, the same instance as rootView.
     */
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final TextOutline open;
    @NonNull
    public final LinearLayout toolBarDown;

    private BottomMenuBinding(@NonNull LinearLayout rootView, @NonNull TextOutline TextView,
            @NonNull TextView TextView1, @NonNull TextView TextView2, @NonNull TextView TextView3,
            @NonNull TextOutline exit, @NonNull LinearLayout main, @NonNull TextOutline open,
            @NonNull LinearLayout toolBarDown) {
        this.rootView = rootView;
        this.TextView = TextView;
        this.TextView1 = TextView1;
        this.TextView2 = TextView2;
        this.TextView3 = TextView3;
        this.exit = exit;
        this.main = main;
        this.open = open;
        this.toolBarDown = toolBarDown;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root rather than parent, and
        // parent still gives layout params; the addView below requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomMenuBinding bind(@NonNull View rootView) {
        // Remembers the id of the view being looked up, for the error message when it is missing.
        int id;
        // id is updated before every search, so the break always leaves it on the id that came
        // back null; the error code after the block depends on that.
        missingId: {
            id = R.id.TextView;
            // Inside bind the local TextView holds the TextOutline view, while the casts below
            // still use TextView as a type name.
            TextOutline TextView = (TextOutline) ViewBindings.findChildViewById(rootView, R.id.TextView);
            if (TextView == null) {
                break missingId;
            }

            id = R.id.TextView1;
            TextView TextView1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView1);
            if (TextView1 == null) {
                break missingId;
            }

            id = R.id.TextView2;
            TextView TextView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView2);
            if (TextView2 == null) {
                break missingId;
            }

            id = R.id.TextView3;
            TextView TextView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView3);
            if (TextView3 == null) {
                break missingId;
            }

            id = R.id.exit;
            TextOutline exit = (TextOutline) ViewBindings.findChildViewById(rootView, R.id.exit);
            if (exit == null) {
                break missingId;
            }

            // Root cast with no id step, so it can never be the view named in the error; a root
            // that is not a LinearLayout throws ClassCastException.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.open;
            TextOutline open = (TextOutline) ViewBindings.findChildViewById(rootView, R.id.open);
            if (open == null) {
                break missingId;
            }

            id = R.id.toolBarDown;
            LinearLayout toolBarDown = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.toolBarDown);
            if (toolBarDown == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new BottomMenuBinding((LinearLayout) rootView, TextView, TextView1, TextView2, TextView3, exit, main, open, toolBarDown);
        }
        // Example: a layout lacking exit leaves id at R.id.exit at the break, so the message is
        // the fixed prefix followed by exit's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
