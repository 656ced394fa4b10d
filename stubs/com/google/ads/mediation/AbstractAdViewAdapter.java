// Stand-in for the ad SDK's mediation banner adapter (not rebuilt here). Only its type is named,
// by AdListenerAdapter's mediation constructor; no mediation runs here.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
