/*
 * Binds a chat header layout rooted at a RelativeLayout to five child views, including a
 * CircleImageView and two TextViews. inflate passes the new tree to bind, which looks up all five
 * ids in order; no public field is the root itself, so every public field comes from a lookup. The
 * first id that finds nothing ends the lookups and is named in a NullPointerException.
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

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view "custom_chat_bar.xml".
 */
public final class CustomChatBarBinding {
    /**
     * Not exposed as a field; only getRoot and getRootView return it.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout backImage;
    @NonNull
    public final CircleImageView customProfileImage;
    @NonNull
    public final TextView customProfileName;
    @NonNull
    public final TextView customUserLastSeen;

    private CustomChatBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout backImage, @NonNull CircleImageView customProfileImage,
            @NonNull TextView customProfileName, @NonNull TextView customUserLastSeen) {
        this.rootView = rootView;
        this.back = back;
        this.backImage = backImage;
        this.customProfileImage = customProfileImage;
        this.customProfileName = customProfileName;
        this.customUserLastSeen = customUserLastSeen;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static CustomChatBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomChatBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, not parent, while parent
        // still sets layout params; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_chat_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomChatBarBinding bind(@NonNull View rootView) {
        // Remembers the id of the view being looked up, for the error message when it is missing.
        int id;
        // Setting id before each search lets the single error path after the block report
        // whichever lookup failed, without a separate throw per view.
        missingId: {
            id = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.back_image;
            // back_image must be a LinearLayout; a view of another type with that id throws
            // ClassCastException instead of the missing-view error.
            LinearLayout backImage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.back_image);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.custom_profile_image;
            CircleImageView customProfileImage = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.custom_profile_image);
            if (customProfileImage == null) {
                break missingId;
            }

            id = R.id.custom_profile_name;
            TextView customProfileName = (TextView) ViewBindings.findChildViewById(rootView, R.id.custom_profile_name);
            if (customProfileName == null) {
                break missingId;
            }

            id = R.id.custom_user_last_seen;
            TextView customUserLastSeen = (TextView) ViewBindings.findChildViewById(rootView, R.id.custom_user_last_seen);
            if (customUserLastSeen == null) {
                break missingId;
            }

            // All five lookups returned views; the root is cast to RelativeLayout, which throws if
            // the layout root has another type.
            return new CustomChatBarBinding((RelativeLayout) rootView, back, backImage, customProfileImage, customProfileName, customUserLastSeen);
        }
        // Example: if custom_profile_name is absent, id still holds R.id.custom_profile_name, so
        // getResourceName yields its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
