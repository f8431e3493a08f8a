/*
 * Stand-in for the AppsFlyer ad-revenue SDK's MediationNetwork (an AAR): the mediation platforms used here.
 */
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob,
    applovinmax
}
