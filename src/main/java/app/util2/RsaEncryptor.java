/*
 * Wraps a JCE Cipher in encrypt mode with an RSA public key read from PEM text. create reads the
 * key and initializes the cipher once. encrypt then splits any input longer than the cipher's
 * block size into chunks, runs a separate doFinal on each, and packs the results end to end.
 */
package app.util2;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    private Cipher cipher;
    private PublicKey publicKey;

    /**
     * Each listed checked exception is caught and printed, so create returns an instance even when
     * loading fails, with cipher or publicKey still null.
     */
    private RsaEncryptor(InputStream stream, String cipherTransformation) {
        try {
            this.publicKey = readPublicKey(stream);
            this.cipher = Cipher.getInstance(cipherTransformation);
            this.cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (InvalidKeySpecException e3) {
            e3.printStackTrace();
        } catch (NoSuchPaddingException e4) {
            e4.printStackTrace();
        } catch (InvalidKeyException e5) {
            e5.printStackTrace();
        }
    }

    public static RsaEncryptor create(InputStream stream, String cipherTransformation) {
        return new RsaEncryptor(stream, cipherTransformation);
    }

    /**
     * Skips lines until the BEGIN marker, then joins the trimmed lines up to the END marker. The
     * joined text is Base64-decoded and parsed as an X.509-encoded RSA public key. The stream is
     * read here but not closed.
     */
    private PublicKey readPublicKey(InputStream s) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec spec;
        BufferedReader reader = new BufferedReader(new InputStreamReader(s));
        String line = reader.readLine();
        StringBuilder sb = new StringBuilder();
        while (line != null && !line.startsWith("-----BEGIN PUBLIC KEY-----")) {
            line = reader.readLine();
        }
        if (line != null) {
            while (true) {
                line = reader.readLine();
                if (line == null || line.contains("-----END PUBLIC KEY-----")) {
                    break;
                }
                sb.append(line.trim());
            }
        }
        spec = new X509EncodedKeySpec(Base64.decode(sb.toString(), Base64.NO_WRAP));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(spec);
    }

    public byte[] encrypt(byte[] data) throws Exception {
        int blockSize = this.cipher.getBlockSize();
        int dataLength = data.length;
        if (data.length <= blockSize) {
            return this.cipher.doFinal(data);
        }
        // The buffer holds one output-size block per input chunk. With blockSize 100 and 250 bytes
        // of data, the chunk count is (99 + 250) / 100 = 3, so raw is three times
        // getOutputSize(250) long.
        byte[] raw = new byte[(this.cipher.getOutputSize(dataLength) * ((blockSize - 1 + dataLength) / blockSize))];
        // all full blocks except the last one, which is finished separately
        int round = (blockSize - 1 + dataLength) / blockSize - 1;
        int raw_index = 0;
        for (int i = 0; i < round; i++) {
            // doFinal returns the number of bytes it wrote, so raw_index advances by each chunk's
            // ciphertext length. doFinal also resets the cipher for the next chunk.
            raw_index += this.cipher.doFinal(data, i * blockSize, blockSize, raw, raw_index);
        }
        // The last chunk takes the remainder. In the example above round is 2, so bytes 200 to 249
        // are encrypted here.
        this.cipher.doFinal(data, round * blockSize, dataLength - (round * blockSize), raw, raw_index);
        return raw;
    }
}
