// Stand-in for the AppLovin MAX SDK's MaxError: an ad service can't be reached here. Only the type
// that the listener receives.
package com.applovin.mediation;

public interface MaxError {
}
