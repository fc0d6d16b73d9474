/*
 * Binds the barcode screen layout, whose root is a CoordinatorLayout, to eleven public view
 * fields. inflate creates the tree and passes its root to bind, which looks up each required child
 * by id in a fixed order and builds the binding only when all are found; content is the root
 * itself rather than a looked-up child. A missing view stops the lookups at the first gap and
 * raises a NullPointerException carrying the missing id's resource name.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view "barcode_activity.xml".
 */
public final class BarcodeActivityBinding {
    /**
     * Same object as content; getRoot returns it widened to View, and getRootView returns it with
     * its exact type.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final Button barcodeButton;
    @NonNull
    public final TextView barcodeText;
    @NonNull
    public final ScrollView barcodeTextScroll;
    @NonNull
    public final LinearLayout barcodeToolbar;
    /**
     * Not a child: bind fills this with the cast root view, so it is always the same instance as
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout content;
    @NonNull
    public final ImageView download;
    @NonNull
    public final LinearLayout mainArea;
    @NonNull
    public final ImageView share;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final TextView titleName;

    private BarcodeActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
            @NonNull Button barcodeButton, @NonNull TextView barcodeText,
            @NonNull ScrollView barcodeTextScroll, @NonNull LinearLayout barcodeToolbar,
            @NonNull CoordinatorLayout content, @NonNull ImageView download,
            @NonNull LinearLayout mainArea, @NonNull ImageView share,
            @NonNull SurfaceView surfaceView, @NonNull TextView titleName) {
        this.rootView = rootView;
        this.back = back;
        this.barcodeButton = barcodeButton;
        this.barcodeText = barcodeText;
        this.barcodeTextScroll = barcodeTextScroll;
        this.barcodeToolbar = barcodeToolbar;
        this.content = content;
        this.download = download;
        this.mainArea = mainArea;
        this.share = share;
        this.surfaceView = surfaceView;
        this.titleName = titleName;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static BarcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root rather than
        // parent, while parent still shapes its layout params; the manual addView below then needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.barcode_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeActivityBinding bind(@NonNull View rootView) {
        // Remembers the id of the view being looked up, for the error message when it is missing.
        int id;
        // Each lookup stores its id before searching, and any null result breaks out of this
        // labeled block to the error path; Java accepts id without an initializer because every
        // break follows an assignment.
        missingId: {
            id = R.id.back;
            // A view found under this id but of another type makes the cast throw
            // ClassCastException instead of reaching the missing-id path.
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.barcode_button;
            Button barcodeButton = (Button) ViewBindings.findChildViewById(rootView, R.id.barcode_button);
            if (barcodeButton == null) {
                break missingId;
            }

            id = R.id.barcode_text;
            TextView barcodeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.barcode_text);
            if (barcodeText == null) {
                break missingId;
            }

            id = R.id.barcode_text_scroll;
            ScrollView barcodeTextScroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.barcode_text_scroll);
            if (barcodeTextScroll == null) {
                break missingId;
            }

            id = R.id.barcode_toolbar;
            LinearLayout barcodeToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.barcode_toolbar);
            if (barcodeToolbar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so id is not updated here and this step can
            // never be the reported missing view.
            CoordinatorLayout content = (CoordinatorLayout) rootView;

            id = R.id.download;
            ImageView download = (ImageView) ViewBindings.findChildViewById(rootView, R.id.download);
            if (download == null) {
                break missingId;
            }

            id = R.id.main_area;
            LinearLayout mainArea = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main_area);
            if (mainArea == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share);
            if (share == null) {
                break missingId;
            }

            id = R.id.surface_view;
            SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, R.id.surface_view);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.title_name;
            TextView titleName = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_name);
            if (titleName == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root cast is repeated for the
            // rootView field.
            return new BarcodeActivityBinding((CoordinatorLayout) rootView, back, barcodeButton, barcodeText, barcodeTextScroll, barcodeToolbar, content, download, mainArea, share, surfaceView, titleName);
        }
        // Example: if back is found but barcode_button is not, id still holds R.id.barcode_button,
        // so the message ends with its full resource name in the package:id/barcode_button form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
