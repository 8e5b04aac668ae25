package com.download.plugin;

/**
 * A device id supplier that cannot give an id.
 */
public final class ProviderException extends Exception {
    public ProviderException(String message) {
        super(message);
    }
}
