// Stand-in for the com.google.ads ad SDK's banner size.
package com.google.ads;

public class AdSize {

	/**
	 * Carries no width or height, unlike the SDK's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
