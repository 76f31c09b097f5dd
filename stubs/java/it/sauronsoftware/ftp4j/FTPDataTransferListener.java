// Stand-in for ftp4j's FTPDataTransferListener (ftp4j is not served by any registry): the transfer callbacks.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
