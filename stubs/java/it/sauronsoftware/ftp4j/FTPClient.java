// Stand-in for ftp4j's FTPClient (ftp4j is not served by any registry): the members the app calls, handed on to Apache commons-net.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {
    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private volatile boolean abortRequested;
    private volatile boolean transferring;

    public FTPClient() {
        ftp.setControlEncoding("UTF-8");
    }

    public void connect(String host, int port) throws IOException, FTPException {
        // This stub returns nothing, whereas ftp4j's connect gives back the server's welcome
        // message as a String array, one line per element.
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            int code = ftp.getReplyCode();
            ftp.disconnect();
            throw new FTPException(code, ftp.getReplyString());
        }
    }

    public void login(String username, String password) throws IOException, FTPException {
        if (!ftp.login(username, password)) {
            throw refused();
        }
        ftp.enterLocalPassiveMode();
        // Every transfer is binary in this stub, whereas ftp4j by default picks textual or binary
        // mode from the file's extension.
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public boolean isConnected() {
        return ftp.isConnected();
    }

    public void changeDirectory(String path) throws IOException, FTPException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw refused();
        }
    }

    /** The entries of the current directory, without "." and "..". */
    public FTPFile[] list() throws IOException, FTPException {
        org.apache.commons.net.ftp.FTPFile[] entries = ftp.listFiles();
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            throw refused();
        }
        java.util.List<FTPFile> files = new java.util.ArrayList<>();
        for (org.apache.commons.net.ftp.FTPFile entry : entries) {
            if (entry == null || ".".equals(entry.getName()) || "..".equals(entry.getName())) {
                continue;
            }
            FTPFile file = new FTPFile();
            file.setName(entry.getName());
            file.setSize(entry.getSize());
            file.setType(entry.isDirectory() ? FTPFile.TYPE_DIRECTORY
                    : entry.isSymbolicLink() ? FTPFile.TYPE_LINK : FTPFile.TYPE_FILE);
            files.add(file);
        }
        return files.toArray(new FTPFile[0]);
    }

    public void createDirectory(String directoryName) throws IOException, FTPException {
        if (!ftp.makeDirectory(directoryName)) {
            throw refused();
        }
    }

    public void deleteFile(String path) throws IOException, FTPException {
        if (!ftp.deleteFile(path)) {
            throw refused();
        }
    }

    public void deleteDirectory(String path) throws IOException, FTPException {
        if (!ftp.removeDirectory(path)) {
            throw refused();
        }
    }

    /** Downloads remoteFileName (in the current directory) to localFile. */
    public void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
            throws IOException, FTPException, FTPAbortedException {
        try (OutputStream out = new FileOutputStream(localFile)) {
            InputStream in = ftp.retrieveFileStream(remoteFileName);
            if (in == null) {
                throw refused();
            }
            transfer(in, out, listener);
        }
    }

    /** Uploads localFile into the current directory under its own name. */
    public void upload(File localFile, FTPDataTransferListener listener)
            throws IOException, FTPException, FTPAbortedException {
        try (InputStream in = new FileInputStream(localFile)) {
            upload(localFile.getName(), in, 0, 0, listener);
        }
    }

    /** Uploads the stream into the current directory as fileName (restartAt and streamStartAt: 0 only). */
    public void upload(String fileName, InputStream inputStream, long restartAt, long streamStartAt,
                       FTPDataTransferListener listener) throws IOException, FTPException, FTPAbortedException {
        // restartAt and streamStartAt are ignored, so the file is always stored from its first
        // byte, while ftp4j resumes the remote file at restartAt and skips streamStartAt bytes of
        // the stream.
        OutputStream out = ftp.storeFileStream(fileName);
        if (out == null) {
            throw refused();
        }
        transfer(inputStream, out, listener);
    }

    private void transfer(InputStream in, OutputStream out, FTPDataTransferListener listener)
            throws IOException, FTPException, FTPAbortedException {
        abortRequested = false;
        transferring = true;
        if (listener != null) {
            listener.started();
        }
        boolean aborted = false;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (abortRequested) {
                    aborted = true;
                    break;
                }
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
        } catch (IOException e) {
            aborted = abortRequested;
            if (!aborted) {
                if (listener != null) {
                    listener.failed();
                }
                throw e;
            }
        } finally {
            transferring = false;
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        boolean done = ftp.completePendingCommand();
        if (aborted) {
            if (listener != null) {
                listener.aborted();
            }
            throw new FTPAbortedException();
        }
        if (!done) {
            if (listener != null) {
                listener.failed();
            }
            throw refused();
        }
        if (listener != null) {
            listener.completed();
        }
    }

    /**
     * Ends the running transfer: the transferring thread stops at its next block, closes the data
     * connection and throws FTPAbortedException (no ABOR is sent, the control connection stays with
     * that thread).
     */
    public void abortCurrentDataTransfer(boolean sendAbortCommand) throws IOException, FTPException {
        if (transferring) {
            abortRequested = true;
        }
    }

    public void disconnect(boolean sendQuitCommand) throws IOException, FTPException {
        try {
            if (sendQuitCommand && ftp.isConnected()) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }

    private FTPException refused() {
        return new FTPException(ftp.getReplyCode(), ftp.getReplyString());
    }
}
