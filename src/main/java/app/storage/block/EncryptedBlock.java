/*
 * Packs a string into an encrypted block and moves such blocks to and from files. The string
 * constructor deflates the text and encrypts it with a freshly generated AES key on a shared
 * static cipher. It then stores that key, encrypted by a second static config and Base64 encoded,
 * as the header. saveTo writes a 4-byte header length, the header, then the payload; readFrom
 * parses that layout back through the four-argument constructor without decrypting anything.
 */
package app.storage.block;

import android.util.Base64;

import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;

import app.util.CodecUtils;
import crypto.AesCipher;
import crypto.CipherConfig;
import storage.Directories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.SecretKey;

public class EncryptedBlock {
    /**
     * Shared by all instances; encrypt re-initialises it with a new key on every call.
     */
    private static volatile AesCipher cipher = new AesCipher("AES/ECB/PKCS7Padding");
    /**
     * Encrypts each block's key for the header, using the key supplied by the delegate rather than
     * a generated one.
     */
    private static final CipherConfig encryptor = new CipherConfig.Builder()
            .withKey(PlainEncryptKeyDelegate.getInstance()).build();

    private String fileName;
    private String header;
    private int payloadLength;
    private byte[] payload;
    /**
     * Assigned only by encrypt, so blocks built from file parts keep it null.
     */
    private SecretKey key;

    /**
     * Used by readFrom; stores the parts as given, with no check that payloadLength matches
     * payload.
     */
    public EncryptedBlock(String filename, String header, int payloadLength, byte[] payload) {
        this.fileName = filename;
        this.header = header;
        this.payloadLength = payloadLength;
        this.payload = payload;
    }

    public EncryptedBlock(String data) throws Exception {
        byte[] compressed = CodecUtils.deflate(data.getBytes("UTF-8"));
        this.payload = encrypt(compressed);

        // Must follow encrypt, which is where key is assigned.
        this.header = encryptToBase64(key.getEncoded());

        // When encrypt returns null, payloadLength stays at its default of zero.
        if (this.payload != null) {
            this.payloadLength = this.payload.length;
        }

        this.fileName = "block_" + System.currentTimeMillis() + ".dat";
    }

    private byte[] encrypt(byte[] data) throws Exception {
        if (cipher != null) {
            key = cipher.generateKey();
            cipher.init(key);
            byte[] encrypted = cipher.encrypt(data);
            return encrypted;
        }
        return null;
    }

    private String encryptToBase64(byte[] data) throws Exception {
        String encryptedString = "";

        // Without an encryptor the header is an empty string.
        if (encryptor != null) {
            byte[] temp = encryptor.encrypt(data);
            // NO_WRAP keeps the Base64 text free of line breaks.
            temp = Base64.encode(temp, Base64.NO_WRAP);
            encryptedString = new String(temp, "UTF-8");
        }
        return encryptedString;
    }

    public static EncryptedBlock readFrom(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            // Sized from the file length up front; each read of up to 1024 bytes is copied in at
            // the running offset.
            byte[] data = new byte[(int) file.length()];
            byte[] buffer = new byte[1024];
            int readBytes = 0;
            int offset = 0;
            while ((readBytes = fis.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, data, offset, readBytes);
                offset += readBytes;
            }
            fis.close();

            byte[] lengthBytes = new byte[4];
            System.arraycopy(data, 0, lengthBytes, 0, 4);
            int headerLength = decodeLength(lengthBytes);
            byte[] headerBytes = new byte[headerLength];
            System.arraycopy(data, 4, headerBytes, 0, headerLength);
            String headerString = new String(headerBytes, "UTF-8");
            // Everything after the 4 length bytes and the header is payload; for example, a
            // 110-byte file with a 24-byte header leaves 82 payload bytes.
            int payloadLength = (int) (file.length() - headerLength - 4);
            byte[] payloadBytes = new byte[payloadLength];
            System.arraycopy(data, (headerLength + 4), payloadBytes, 0, payloadLength);

            EncryptedBlock block = new EncryptedBlock(file.getName(), headerString, (int) payloadLength, payloadBytes);
            return block;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encodeLength(int length) {
        byte[] lengthBytes = new byte[4];
        lengthBytes[0] = (byte) ((length >> (8 * 4)) & 0xFF);
        lengthBytes[1] = (byte) ((length >> (8 * 2)) & 0xFF);
        // Bytes 2 and 3 hold bits 8-15 and 0-7, so length 300 gives 1 and 44.
        lengthBytes[2] = (byte) ((length >> 8) & 0xFF);
        lengthBytes[3] = (byte) (length & 0xFF);
        return lengthBytes;
    }

    private static int decodeLength(byte[] value) {
        // Null or too-short input decodes as zero.
        if (value == null || value.length < 4) {
            return 0;
        }
        // Each byte is masked after shifting so that sign extension of a negative byte cannot
        // spill into higher bits; bytes 1 and 44 in positions 2 and 3 give 256 + 44 = 300.
        return (value[0] << 8 * 4 & 0xFF000000) | (value[1] << 8 * 2 & 0xFF0000) | (value[2] << 8 & 0xFF00)
                | (value[3] & 0xFF);
    }

    public String getHeader() {
        return this.header;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getPayloadLength() {
        return this.payloadLength;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void saveTo(String directory) {
        // Creates the directory first so that the stream can open the target file.
        Directories.ensureDirectory(directory);
        File target = new File(directory, this.fileName);
        try (FileOutputStream fos = new FileOutputStream(target)) {
            // File layout: 4-byte header length, header bytes, payload bytes.
            byte[] headerBytes = this.header.getBytes("UTF-8");
            int headerLength = headerBytes.length;
            int payloadLength = this.payload.length;
            byte[] lengthBytes = encodeLength(headerLength);
            byte[] combined = new byte[4 + headerLength + payloadLength];
            System.arraycopy(lengthBytes, 0, combined, 0, 4);
            System.arraycopy(headerBytes, 0, combined, 4, headerLength);
            System.arraycopy(this.payload, 0, combined, 4 + headerLength, payloadLength);

            // Written in a single call from the combined array; any failure is swallowed, so
            // callers get no signal of whether the file was written.
            fos.write(combined);
            fos.flush();
        } catch (Exception e) {
        }
    }
}
