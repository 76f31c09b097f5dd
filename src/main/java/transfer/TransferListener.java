/*
 * Counts the bytes of one FTP transfer and publishes the running total on every chunk ftp4j
 * reports.
 */
package transfer;

import app.repository2.AppStateStore;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Publishes the bytes moved so far by one FTP transfer to AppStateStore.transferredBytes(); the
 * transfer's outcome is published by the task that runs it.
 */
public class TransferListener implements FTPDataTransferListener {
    private long transferred;

    @Override
    public void started() {
        // Resets the total so that a reused listener counts each transfer from 0.
        transferred = 0;
    }

    @Override
    public void transferred(int length) {
        transferred += length;
        // Publishes the running total, not the chunk: chunks of 4096 and 1024 give 4096, then
        // 5120.
        AppStateStore.getInstance().transferredBytes().onNext(transferred);
    }

    @Override
    public void completed() {
    }

    @Override
    public void aborted() {
    }

    @Override
    public void failed() {
    }
}
