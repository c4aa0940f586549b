// Stand-in for the Facebook Audience Network Ad: what ad callbacks are about.
package com.facebook.ads;

public interface Ad {
}
