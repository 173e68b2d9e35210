/*
 * Ad unit IDs: the banner one is used by the game screen, the interstitial one by the menu.
 */
package com.alralio.earthattack;

public class ConstantsGeneric {
	// AdMob ad unit IDs
	public static final String MY_AD_UNIT_ID_INTERSTITIAL =
		"YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	public static final String MY_AD_UNIT_ID =
		"YOUR_BANNER_AD_UNIT_ID";
}
