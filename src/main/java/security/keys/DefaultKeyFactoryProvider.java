/*
 * Returns KeyFactory.getInstance(algorithm), searching installed security providers for the named
 * algorithm, for example "RSA".
 */
package security.keys;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;

public class DefaultKeyFactoryProvider
        implements KeyFactoryProvider {
    @Override
    public KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException {

        return KeyFactory.getInstance(algorithm);
    }
}
