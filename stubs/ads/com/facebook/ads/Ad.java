// Stand-in for the ad SDK (com.facebook.ads), which can't be had here: an ad that a listener hears of.
package com.facebook.ads;

public interface Ad {
}
