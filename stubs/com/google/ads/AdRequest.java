package com.google.ads;

/**
 * Stand-in for the ad service's request: the ad service itself is not part of this project.
 */
public class AdRequest {
}
