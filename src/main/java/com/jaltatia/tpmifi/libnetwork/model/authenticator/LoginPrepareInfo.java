/*
 * Holds a login-prepare reply: a result code, a sequence number, an authenticated IP, and the RSA
 * public key, RSA modulus and nonce strings. All are plain fields passed through their getters and
 * setters without parsing.
 */
package com.jaltatia.tpmifi.libnetwork.model.authenticator;

public class LoginPrepareInfo {

    private int result;
    /**
     * A plain int with no range check; 0 until set.
     */
    private int seqNum;
    private String authedIP;
    /**
     * The key, modulus and nonce stay unparsed strings, so any decoding happens wherever they are
     * read.
     */
    private String rsaPubKey;
    private String nonce;
    private String rsaMod;

    public String getAuthedIP() {
        return this.authedIP;
    }

    public String getNonce() {
        return this.nonce;
    }

    public int getResult() {
        return this.result;
    }

    public String getRsaMod() {
        return this.rsaMod;
    }

    public String getRsaPubKey() {
        return this.rsaPubKey;
    }

    public int getSeqNum() {
        return this.seqNum;
    }

    public void setAuthedIP(String authedIP) {
        this.authedIP = authedIP;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRsaMod(String rsaMod) {
        this.rsaMod = rsaMod;
    }

    public void setRsaPubKey(String rsaPubKey) {
        this.rsaPubKey = rsaPubKey;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }
}
