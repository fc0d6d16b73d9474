/*
 * Holds typed references to the views of the html_main layout so callers can reach them without
 * doing their own id lookups. Both inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id and hands them all to the private
 * constructor. bind can also be called directly on a tree that was inflated elsewhere. If any
 * child is absent, construction stops with a NullPointerException, so a binding that is returned
 * never holds a null field.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class HtmlMainBinding {
  /**
   * The top view of the tree, exposed by getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout below;

  @NonNull
  public final ScrollView below4;

  @NonNull
  public final LinearLayout below5;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Toolbar downToolbar;

  /**
   * The same object as rootView: bind fills it by casting the root instead of looking it up, so it
   * can never be reported as missing.
   */
  @NonNull
  public final RelativeLayout maincontent;

  @NonNull
  public final TextView materiaalTest;

  @NonNull
  public final ImageView navdownicon;

  @NonNull
  public final TextView spaatsie;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView uriDownText;

  @NonNull
  public final TextView versieTest;

  @NonNull
  public final TextView versieView;

  private HtmlMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout below,
      @NonNull ScrollView below4, @NonNull LinearLayout below5, @NonNull Button btnStart,
      @NonNull Toolbar downToolbar, @NonNull RelativeLayout maincontent,
      @NonNull TextView materiaalTest, @NonNull ImageView navdownicon, @NonNull TextView spaatsie,
      @NonNull TextView textView, @NonNull TextView uriDownText, @NonNull TextView versieTest,
      @NonNull TextView versieView) {
    this.rootView = rootView;
    this.below = below;
    this.below4 = below4;
    this.below5 = below5;
    this.btnStart = btnStart;
    this.downToolbar = downToolbar;
    this.maincontent = maincontent;
    this.materiaalTest = materiaalTest;
    this.navdownicon = navdownicon;
    this.spaatsie = spaatsie;
    this.textView = textView;
    this.uriDownText = uriDownText;
    this.versieTest = versieTest;
    this.versieView = versieView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while inflate
    // still returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.html_main, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlMainBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code below it; only when
    // every lookup succeeds does the block return a binding.
    missingId: {
      id = R.id.below;
      // findChildViewById searches the views under rootView, not rootView itself; null means no
      // such id, and a view of another type makes the cast throw ClassCastException.
      LinearLayout below = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (below == null) {
        break missingId;
      }

      id = R.id.below4;
      ScrollView below4 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (below4 == null) {
        break missingId;
      }

      id = R.id.below5;
      LinearLayout below5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (below5 == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.downToolbar;
      Toolbar downToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (downToolbar == null) {
        break missingId;
      }

      RelativeLayout maincontent = (RelativeLayout) rootView;

      id = R.id.materiaalTest;
      TextView materiaalTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (materiaalTest == null) {
        break missingId;
      }

      id = R.id.navdownicon;
      ImageView navdownicon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navdownicon == null) {
        break missingId;
      }

      id = R.id.spaatsie;
      TextView spaatsie = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spaatsie == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.uriDownText;
      TextView uriDownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uriDownText == null) {
        break missingId;
      }

      id = R.id.versieTest;
      TextView versieTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versieTest == null) {
        break missingId;
      }

      id = R.id.versieView;
      TextView versieView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versieView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as maincontent.
      return new HtmlMainBinding((RelativeLayout) rootView, below, below4, below5, btnStart,
          downToolbar, maincontent, materiaalTest, navdownicon, spaatsie, textView, uriDownText,
          versieTest, versieView);
    }
    // Example: if below4 is absent, id was set to R.id.below4 just before the break, so the
    // message ends with a name of the form package:id/below4. Only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
