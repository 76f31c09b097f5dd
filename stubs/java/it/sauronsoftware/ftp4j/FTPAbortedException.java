// Stand-in for ftp4j's FTPAbortedException (ftp4j is not served by any registry): a transfer ended by abortCurrentDataTransfer.
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {
    public FTPAbortedException() {
        super("aborted");
    }
}
