/*
 * Gives typed access to the views of the dialog_pdf_email resource, whose LinearLayout root is
 * also exposed as mainPdfBack. inflate creates the tree and hands its root to bind. bind looks up
 * delButton, email_dropDown and text_pdf in that order, with the root cast in between, and returns
 * an instance only if all three lookups succeed. The first missing id is reported in a
 * NullPointerException.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.koudemap.CustomAutoComplete;

import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind, through the private constructor; the fields never change after that.
 */
public final class DialogPdfEmailBinding {
  private final LinearLayout rootView;

  public final ImageView delButton;

  public final FrameLayout emailDropDown;

  /**
   * Not looked up by id: bind stores the root itself here, so it is the same object that getRoot
   * returns.
   */
  public final LinearLayout mainPdfBack;

  /**
   * Typed as the project's CustomAutoComplete; bind casts the text_pdf view to it, so any other
   * view type there fails with ClassCastException.
   */
  public final CustomAutoComplete textPdf;

  private DialogPdfEmailBinding(LinearLayout rootView, ImageView delButton,
      FrameLayout emailDropDown, LinearLayout mainPdfBack,
      CustomAutoComplete textPdf) {
    this.rootView = rootView;
    this.delButton = delButton;
    this.emailDropDown = emailDropDown;
    this.mainPdfBack = mainPdfBack;
    this.textPdf = textPdf;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPdfEmailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPdfEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent; the parent is then
    // added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pdf_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups, each setting id first so that a break leaves the failing id for the message.
   */
  public static DialogPdfEmailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.delButton;
      ImageView delButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.email_dropDown;
      FrameLayout emailDropDown = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailDropDown == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after delButton and email_dropDown have been found but before text_pdf
      // is checked.
      LinearLayout mainPdfBack = (LinearLayout) rootView;

      id = R.id.text_pdf;
      CustomAutoComplete textPdf = (CustomAutoComplete) ViewBindings.findChildViewById(rootView, id);
      if (textPdf == null) {
        break missingId;
      }

      return new DialogPdfEmailBinding((LinearLayout) rootView, delButton, emailDropDown,
          mainPdfBack, textPdf);
    }
    // For example, if text_pdf is missing, the first two lookups and the root cast pass, id holds
    // R.id.text_pdf, and its full name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
