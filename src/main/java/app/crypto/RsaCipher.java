package app.crypto;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import security.keys.DefaultKeyFactoryProvider;

/**
 * RSA encryption with the device's public key. The builder keeps the caller's names:
 * setPublicKey takes the modulus and setPrivateKey the public exponent, both as hex strings, in
 * the order the device sends them (rsaMod, rsaPubKey).
 */
public class RsaCipher {
    private final BigInteger modulus;
    private final BigInteger exponent;
    private final String algorithm;

    private RsaCipher(Builder builder) {
        // Both strings are read as base 16; a null or non-hex value throws when build is called.
        this.modulus = new BigInteger(builder.publicKey, 16);
        this.exponent = new BigInteger(builder.privateKey, 16);
        this.algorithm = builder.algorithm;
    }

    /**
     * Encrypts the UTF-8 bytes of the text. Text longer than one block is cut into blocks of
     * (key size - 11) bytes, the most PKCS#1 v1.5 padding allows, and the encrypted blocks are
     * joined in order.
     */
    public byte[] encrypt(String text) throws Exception {
        PublicKey key = new DefaultKeyFactoryProvider().getKeyFactory("RSA")
                .generatePublic(new RSAPublicKeySpec(modulus, exponent));
        // The 11-byte margin below fits only an algorithm that uses PKCS#1 v1.5 padding.
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = text.getBytes("UTF-8");
        // For a 2048-bit modulus: 256 - 11 = 245-byte input blocks, and each block yields 256
        // bytes of output.
        int blockSize = (modulus.bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty text encrypts no block and returns an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static class Builder {
        private String publicKey;
        private String privateKey;
        private String algorithm;

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        public Builder setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public RsaCipher build() {
            return new RsaCipher(this);
        }
    }
}
