// Stand-in for the com.google.ads ad SDK's ad request; it carries nothing.
package com.google.ads;

public class AdRequest {
}
