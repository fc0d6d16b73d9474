/*
 * Binds the bookmark item layout, rooted at a ConstraintLayout, to sixteen typed view fields.
 * inflate creates the tree and hands its root to bind, which checks fifteen child ids one after
 * another and builds the binding only if each is present, while bookmarkConstraintLayout is the
 * root itself. The first absent id aborts the chain and becomes the subject of a
 * NullPointerException carrying its resource name, so later views are not checked.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view "bookmark_item.xml".
 */
public final class BookmarkItemBinding {
    /**
     * Identical to bookmarkConstraintLayout; getRoot hands it out as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as CircleImageView from the hdodenhof library, so bind's cast requires the layout to
     * use that class or a subclass for this id.
     */
    @NonNull
    public final CircleImageView aanTal;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView bestand;
    @NonNull
    public final ConstraintLayout bookmarkConstraintLayout;
    @NonNull
    public final RelativeLayout bookmarkHolder;
    @NonNull
    public final MaterialCardView bookmarkcard;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout fileNameLayout;
    @NonNull
    public final ImageView imgExtension;
    @NonNull
    public final LinearLayout layoutExpand;
    @NonNull
    public final TextView numbers;
    @NonNull
    public final MaterialCardView numcard;
    @NonNull
    public final TextView snelheid;
    @NonNull
    public final TextView tijd;
    @NonNull
    public final TextView txtbookmark;
    /**
     * Kept as a plain View, so bind performs no cast and any view type with this id is accepted.
     */
    @NonNull
    public final View view;

    private BookmarkItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView aanTal,
            @NonNull ImageView arrow, @NonNull TextView bestand,
            @NonNull ConstraintLayout bookmarkConstraintLayout, @NonNull RelativeLayout bookmarkHolder,
            @NonNull MaterialCardView bookmarkcard, @NonNull ImageView delete,
            @NonNull LinearLayout fileNameLayout, @NonNull ImageView imgExtension,
            @NonNull LinearLayout layoutExpand, @NonNull TextView numbers,
            @NonNull MaterialCardView numcard, @NonNull TextView snelheid, @NonNull TextView tijd,
            @NonNull TextView txtbookmark, @NonNull View view) {
        this.rootView = rootView;
        this.aanTal = aanTal;
        this.arrow = arrow;
        this.bestand = bestand;
        this.bookmarkConstraintLayout = bookmarkConstraintLayout;
        this.bookmarkHolder = bookmarkHolder;
        this.bookmarkcard = bookmarkcard;
        this.delete = delete;
        this.fileNameLayout = fileNameLayout;
        this.imgExtension = imgExtension;
        this.layoutExpand = layoutExpand;
        this.numbers = numbers;
        this.numcard = numcard;
        this.snelheid = snelheid;
        this.tijd = tijd;
        this.txtbookmark = txtbookmark;
        this.view = view;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root rather than parent, which
        // bind's casts rely on; parent still supplies layout params, and the addView below needs
        // it non-null.
        View root = inflater.inflate(R.layout.bookmark_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, as long as rootView is the bookmark item root; the
     * lookups search beneath it by id.
     */
    @NonNull
    public static BookmarkItemBinding bind(@NonNull View rootView) {
        // Remembers the id of the view being looked up, for the error message when it is missing.
        int id;
        // Each step sets id before the search so that, on a null result, the break leaves id
        // naming the view that failed; the compiler accepts the uninitialized id since no break
        // comes before an assignment.
        missingId: {
            id = R.id.aanTal;
            CircleImageView aanTal = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.aanTal);
            if (aanTal == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.bestand;
            TextView bestand = (TextView) ViewBindings.findChildViewById(rootView, R.id.bestand);
            if (bestand == null) {
                break missingId;
            }

            // Taken directly from the root, so it has no id step and cannot be reported as
            // missing; a root that is not a ConstraintLayout fails with ClassCastException
            // instead.
            ConstraintLayout bookmarkConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.bookmark_holder;
            RelativeLayout bookmarkHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bookmark_holder);
            if (bookmarkHolder == null) {
                break missingId;
            }

            id = R.id.bookmarkcard;
            // Cast to MaterialCardView: a view with this id of another class throws
            // ClassCastException, which bypasses the missing-id message.
            MaterialCardView bookmarkcard = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.bookmarkcard);
            if (bookmarkcard == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.delete);
            if (delete == null) {
                break missingId;
            }

            id = R.id.file_name_layout;
            LinearLayout fileNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.file_name_layout);
            if (fileNameLayout == null) {
                break missingId;
            }

            id = R.id.img_extension;
            ImageView imgExtension = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_extension);
            if (imgExtension == null) {
                break missingId;
            }

            id = R.id.layout_expand;
            LinearLayout layoutExpand = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_expand);
            if (layoutExpand == null) {
                break missingId;
            }

            id = R.id.numbers;
            TextView numbers = (TextView) ViewBindings.findChildViewById(rootView, R.id.numbers);
            if (numbers == null) {
                break missingId;
            }

            id = R.id.numcard;
            MaterialCardView numcard = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.numcard);
            if (numcard == null) {
                break missingId;
            }

            id = R.id.snelheid;
            TextView snelheid = (TextView) ViewBindings.findChildViewById(rootView, R.id.snelheid);
            if (snelheid == null) {
                break missingId;
            }

            id = R.id.tijd;
            TextView tijd = (TextView) ViewBindings.findChildViewById(rootView, R.id.tijd);
            if (tijd == null) {
                break missingId;
            }

            id = R.id.txtbookmark;
            TextView txtbookmark = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtbookmark);
            if (txtbookmark == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, R.id.view);
            if (view == null) {
                break missingId;
            }

            // Only reached after all fifteen lookups return non-null, so every field of the
            // binding is set.
            return new BookmarkItemBinding((ConstraintLayout) rootView, aanTal, arrow, bestand, bookmarkConstraintLayout, bookmarkHolder, bookmarkcard, delete, fileNameLayout, imgExtension, layoutExpand, numbers, numcard, snelheid, tijd, txtbookmark, view);
        }
        // Example: with aanTal, arrow and bestand present but bookmark_holder absent, the break
        // leaves id at R.id.bookmark_holder, and the exception message ends with that resource's
        // full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
