/*
 * Gives typed access to the custom_view_webview resource: a FrameLayout root and one WebView found
 * by the web_view id. inflate creates the tree and passes the root to bind, which returns an
 * instance only if the WebView is present and otherwise throws a NullPointerException naming that
 * id.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class CustomViewWebviewBinding {
  private final FrameLayout rootView;

  /**
   * Cast to WebView in bind, so a different view type under web_view throws ClassCastException
   * there.
   */
  public final WebView webView;

  private CustomViewWebviewBinding(FrameLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CustomViewWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomViewWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the FrameLayout itself, not the parent.
    View root = inflater.inflate(R.layout.custom_view_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the only possible missing id is web_view, so id never holds anything
   * else at the throw.
   */
  public static CustomViewWebviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CustomViewWebviewBinding((FrameLayout) rootView, webView);
    }
    // Reached when web_view is absent; the message is the fixed prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
