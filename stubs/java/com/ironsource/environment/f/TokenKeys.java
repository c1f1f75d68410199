// Stand-in for ironSource's token key list (minified a_2 in the code; the ironSource SDK is not served here): no keys are known.
package com.ironsource.environment.f;

public final class TokenKeys {
    private TokenKeys() {}

    public static String[] all() {
        return new String[0];
    }
}
