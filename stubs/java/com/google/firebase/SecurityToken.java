// Stand-in for the project's hidden token/config class disguised under a Firebase name (its source is absent): it hides and decodes nothing; there is no token and no embedded config, the app uses its bundled assets/config_default.
package com.google.firebase;

import android.content.Context;

public final class SecurityToken {
    private SecurityToken() {}

    public static final class a {
        private a() {}

        /** The embedded default config: none here, so an empty JSON object. */
        public static String a() {
            return "{}";
        }

        /** The API token sent as the token query parameter: none here. */
        public static String d() {
            return "";
        }

        /** Initialisation of the hidden class: nothing to initialise. */
        public static void g(Context context) {
        }
    }
}
