/*
 * Binds a small layout rooted at a LinearLayout with one TextView and two Buttons; popupWindow is
 * the root itself. inflate hands the new tree to bind, which looks up the three children by id in
 * order and throws a NullPointerException naming the first one not found.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view "bottom_sheet.xml".
 */
public final class BottomSheetBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same instance as rootView, filled from the root cast in bind.
     */
    @NonNull
    public final LinearLayout popupWindow;
    @NonNull
    public final TextView txt;
    @NonNull
    public final Button txtJazeker;
    @NonNull
    public final Button txtNee;

    private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popupWindow,
            @NonNull TextView txt, @NonNull Button txtJazeker, @NonNull Button txtNee) {
        this.rootView = rootView;
        this.popupWindow = popupWindow;
        this.txt = txt;
        this.txtJazeker = txtJazeker;
        this.txtNee = txtNee;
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
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; the addView below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        // Remembers the id of the view being looked up, for the error message when it is missing.
        int id;
        missingId: {
            // This cast runs before any id is set, but no break can reach the error path before id
            // is assigned, so id is always defined there.
            LinearLayout popupWindow = (LinearLayout) rootView;

            id = R.id.txt;
            TextView txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt);
            if (txt == null) {
                break missingId;
            }

            id = R.id.txt_jazeker;
            Button txtJazeker = (Button) ViewBindings.findChildViewById(rootView, R.id.txt_jazeker);
            if (txtJazeker == null) {
                break missingId;
            }

            id = R.id.txt_nee;
            Button txtNee = (Button) ViewBindings.findChildViewById(rootView, R.id.txt_nee);
            if (txtNee == null) {
                break missingId;
            }

            // All three children were found; only now is the binding built.
            return new BottomSheetBinding((LinearLayout) rootView, popupWindow, txt, txtJazeker,
                    txtNee);
        }
        // Example: if txt and txt_jazeker exist but txt_nee does not, id holds R.id.txt_nee and
        // the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
