/*
 * Supplies a KeyFactory for an algorithm name; implementations may target a specific provider.
 */
package security.keys;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public interface KeyFactoryProvider {
    KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;
}
