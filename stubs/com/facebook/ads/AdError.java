// Stand-in for Facebook Audience Network's AdError. The stand-in loads never fail, so none is made.
package com.facebook.ads;

public abstract class AdError {

    public abstract String getErrorMessage();
}
