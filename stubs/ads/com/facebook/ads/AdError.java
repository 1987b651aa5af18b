// Stand-in for the ad SDK (com.facebook.ads): the error a listener hears of. The stand-in never fails.
package com.facebook.ads;

public class AdError {
}
