package com.talvirio.sdk.ads.configration;

public class ConfigCheckHelper {

    /**
     * Whether the class is on the class path, which tells whether an ad network's SDK is in the
     * app.
     */
    public static boolean checkIfPackageMainClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
