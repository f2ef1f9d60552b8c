// Stand-in for the ads SDK, which no registry here serves: why an ad did not load.
package com.google.android.gms.ads;

/**
 * Empty here; the real class carries an error code, message and domain.
 */
public class LoadAdError {
}
