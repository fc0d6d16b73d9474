/*
 * Binds the text_inpu_username_and_password form: a LinearLayout root holding two EditText fields,
 * a CheckBox and two TextView labels. inflate creates the tree detached and passes it to bind.
 * bind requires all five children, checked in the order gebruiker, password, showPassword,
 * text_gebruiker, text_password, and reports only the first one missing. No public field refers to
 * the root; only the private rootView does.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import nl.fentaro.syntess.R;

public final class TextInpuUsernameAndPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText gebruiker;

  @NonNull
  public final EditText password;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final TextView textGebruiker;

  @NonNull
  public final TextView textPassword;

  private TextInpuUsernameAndPasswordBinding(@NonNull final LinearLayout rootView,
      @NonNull final EditText gebruiker, @NonNull final EditText password,
      @NonNull final CheckBox showPassword, @NonNull final TextView textGebruiker,
      @NonNull final TextView textPassword) {
    this.rootView = rootView;
    this.gebruiker = gebruiker;
    this.password = password;
    this.showPassword = showPassword;
    this.textGebruiker = textGebruiker;
    this.textPassword = textPassword;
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
  public static TextInpuUsernameAndPasswordBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInpuUsernameAndPasswordBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot false returns the form's own root rather than the parent, with the parent only
    // supplying layout params.
    final View root = inflater.inflate(R.layout.text_inpu_username_and_password, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInpuUsernameAndPasswordBinding bind(@NonNull final View root) {
    // The declared EditText type fixes the cast. A view with this id but of a different class
    // throws ClassCastException instead of the missing-view error.
    final EditText gebruiker =                 ViewBindings.findChildViewById(root, R.id.gebruiker);
    if (gebruiker == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.gebruiker);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final EditText password =                 ViewBindings.findChildViewById(root, R.id.password);
    if (password == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.password);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final CheckBox showPassword =                 ViewBindings.findChildViewById(root, R.id.showPassword);
    if (showPassword == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.showPassword);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView textGebruiker =                 ViewBindings.findChildViewById(root, R.id.text_gebruiker);
    if (textGebruiker == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.text_gebruiker);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView textPassword =                 ViewBindings.findChildViewById(root, R.id.text_password);
    if (textPassword == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.text_password);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        // The cast to LinearLayout happens only here, after all lookups pass, so a wrong root type
        // surfaces only when every child exists.
        return new TextInpuUsernameAndPasswordBinding((LinearLayout) root, gebruiker, password, showPassword, textGebruiker, textPassword);
  }
}
