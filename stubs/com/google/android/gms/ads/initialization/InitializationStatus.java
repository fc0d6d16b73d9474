// Stand-in for Play services ads' InitializationStatus (no ad adapters here, so it holds nothing).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
