/*
 * Wraps a layout whose root is itself a Toolbar: inflate builds the view tree and passes its root
 * to bind, which casts it once and stores that same object as both rootView and mainAppBar, so no
 * child lookups are needed.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import nl.fentaro.syntess.R;

/**
 * A view binding class for the view "app_bar_layout.xml".
 */
public final class AppBarLayoutBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final Toolbar mainAppBar;

    private AppBarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar mainAppBar) {
        this.rootView = rootView;
        this.mainAppBar = mainAppBar;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public Toolbar getRootView() {
        return rootView;
    }

    @NonNull
    public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, with attachToRoot false, so it returns
        // the layout root instead of parent; attaching happens just below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Toolbar throws ClassCastException here.
        Toolbar mainAppBar = (Toolbar) rootView;

        return new AppBarLayoutBinding((Toolbar) rootView, mainAppBar);
    }
}
