package util;

import com.typesafe.config.ConfigFactory;

public class Configurations {
    /**
     * Reads the key from the application's Typesafe Config on every call.
     */
    public static String getString(String key) {
        return ConfigFactory.load().getString(key);
    }
}
