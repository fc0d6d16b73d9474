/*
 * Holds the four TextViews of the mainpage_listitem_rss_activity layout, under a LinearLayout
 * root, so a caller can set their text through fields. The inflate overloads build the view tree
 * and forward its root to bind, the only creator of instances. bind looks up the four ids in field
 * order and throws, naming the first one absent, so a returned binding always has all four.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class MainpageListitemRssActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView titleText;

  private MainpageListitemRssActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText, @NonNull TextView desText, @NonNull TextView guideText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.desText = desText;
    this.guideText = guideText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainpageListitemRssActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainpageListitemRssActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back, while a given parent still
    // supplies layout params. Attaching, when requested below, needs a non-null parent.
    View root = inflater.inflate(R.layout.mainpage_listitem_rss_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainpageListitemRssActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is date_text, des_text, guide_text, title_text. If both des_text and title_text
    // were missing, only des_text would be reported.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.des_text;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new MainpageListitemRssActivityBinding((LinearLayout) rootView, dateText, desText,
          guideText, titleText);
    }
    // Converts the kept id to its resource name, for example one ending in id/des_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
