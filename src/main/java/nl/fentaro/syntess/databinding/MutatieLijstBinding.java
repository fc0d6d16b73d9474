/*
 * Binds the mutatie_lijst layout, a LinearLayout root that holds one required TextView with the id
 * id_text. inflate creates the view tree without attaching it, optionally adds it to the parent,
 * and hands it to bind, which looks up the child and fails at once when it is absent.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import nl.fentaro.syntess.R;

public final class MutatieLijstBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idText;

  private MutatieLijstBinding(@NonNull final LinearLayout rootView, @NonNull final TextView idText) {
    this.rootView = rootView;
    this.idText = idText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MutatieLijstBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MutatieLijstBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root rather than the parent, and the
    // parent, if given, only supplies layout params. A true attachToParent with a null parent
    // makes the addView call below throw NullPointerException.
    final View root = inflater.inflate(R.layout.mutatie_lijst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MutatieLijstBinding bind(@NonNull final View root) {
    final TextView idText =
            ViewBindings.findChildViewById(root, R.id.id_text);
    // The full resource name, in the form <package>:id/id_text, makes the exception message name
    // the view that is missing.
    if (idText == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.id_text);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }
    return new MutatieLijstBinding((LinearLayout) root, idText);
  }
}
