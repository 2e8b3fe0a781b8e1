/*
 * Stand-in for Facebook Audience Network (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.facebook.ads;

public interface Ad {
}
