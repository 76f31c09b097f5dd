package ftp;

import android.text.TextUtils;

import com.jaltatia.tpmifi.data.AppConfig;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.util2.DebugLog;

/**
 * The SD card share's FTP client used by the Ftp*Task classes. The credentials are set statically
 * before each operation; every operation opens its own connection, logs in, works and closes it.
 * Transfers return 1 on success, -2 when aborted and -1 on failure.
 */
public class FtpClient {
    private static final String TAG = "FtpClient";
    /**
     * The standard FTP control port, used when FTP_PORT_PROPERTY is unset.
     */
    private static final int DEFAULT_PORT = 21;

    private static String host;
    private static String username;
    private static String password;
    /**
     * The client of the transfer in progress, which abortDataTransfer stops.
     */
    private static volatile FTPClient transferClient;

    /**
     * Locked together with open's read, so open never mixes the host of one call with the password
     * of another.
     */
    public static synchronized void setCredentials(String host, String username, String password) {
        FtpClient.host = host;
        FtpClient.username = username;
        FtpClient.password = password;
    }

    /**
     * The host given by the caller, or the host part of AppConfig.DEVICE_HOST_PROPERTY when that is
     * set; the port comes from AppConfig.FTP_PORT_PROPERTY (21 when unset).
     */
    private static FTPClient open() throws Exception {
        String h;
        String u;
        String p;
        // Copied under the lock, after which the connection works on local values only.
        synchronized (FtpClient.class) {
            h = host;
            u = username;
            p = password;
        }
        String deviceHost = System.getProperty(AppConfig.DEVICE_HOST_PROPERTY);
        if (!TextUtils.isEmpty(deviceHost)) {
            // The last colon splits off the port, so "host:80" gives "host". A colon at index 0
            // keeps the whole text.
            int colon = deviceHost.lastIndexOf(':');
            h = colon > 0 ? deviceHost.substring(0, colon) : deviceHost;
        }
        // A property that is absent or not a number gives 21.
        int port = Integer.getInteger(AppConfig.FTP_PORT_PROPERTY, DEFAULT_PORT);
        FTPClient client = new FTPClient();
        client.connect(h, port);
        try {
            client.login(u, p);
        } catch (Exception e) {
            // The connection is open but no caller will receive it, so it is closed before
            // rethrowing.
            close(client);
            throw e;
        }
        return client;
    }

    private static void close(FTPClient client) {
        try {
            client.disconnect(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * The entries of the remote directory, or null when it cannot be listed.
     */
    public static FTPFile[] listFiles(String dir) {
        // Stays null when open throws, and open closes any client it made first.
        FTPClient client = null;
        try {
            client = open();
            client.changeDirectory(dir);
            // A failed changeDirectory returns null, the same as a failed list.
            return client.list();
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "list failed: " + e);
            return null;
        } finally {
            if (client != null) {
                close(client);
            }
        }
    }

    /**
     * Downloads remoteDir/fileName to the local file localPath.
     */
    public static int downloadFile(String remoteDir, String fileName, String localPath, FTPDataTransferListener listener) {
        FTPClient client = null;
        try {
            client = open();
            client.changeDirectory(remoteDir);
            // Set only after connecting, so an abort before that finds nothing and returns false.
            transferClient = client;
            client.download(fileName, new File(localPath), listener);
            return 1;
        } catch (FTPAbortedException e) {
            return -2;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "download failed: " + e);
            return -1;
        } finally {
            // Cleared on every outcome, so a later abort never reaches a closed client.
            transferClient = null;
            if (client != null) {
                close(client);
            }
        }
    }

    /**
     * Uploads the local file localPath into remoteDir under its own name.
     */
    public static int uploadFile(String remoteDir, String localPath, FTPDataTransferListener listener) {
        // The remote name is the last path segment, so "a/b.jpg" uploads as "b.jpg".
        return uploadFileWithName(remoteDir, new File(localPath).getName(), localPath, null, listener);
    }

    /**
     * Uploads the local file localPath into remoteDir as remoteName; localDir (the caller's local
     * folder) is not needed for the transfer.
     */
    public static int uploadFileWithName(String remoteDir, String remoteName, String localPath, String localDir, FTPDataTransferListener listener) {
        FTPClient client = null;
        // The local file opens first: a missing file gives -1 before any connection. It is also
        // closed before the client.
        try (InputStream in = new FileInputStream(localPath)) {
            client = open();
            client.changeDirectory(remoteDir);
            transferClient = client;
            client.upload(remoteName, in, 0, 0, listener);
            return 1;
        } catch (FTPAbortedException e) {
            return -2;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "upload failed: " + e);
            return -1;
        } finally {
            transferClient = null;
            if (client != null) {
                close(client);
            }
        }
    }

    public static boolean createFolder(String parentDir, String folderName) {
        FTPClient client = null;
        try {
            client = open();
            client.changeDirectory(parentDir);
            client.createDirectory(folderName);
            return true;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "create folder failed: " + e);
            return false;
        } finally {
            if (client != null) {
                close(client);
            }
        }
    }

    public static boolean deleteFile(String path) {
        FTPClient client = null;
        try {
            client = open();
            // No changeDirectory comes first, so path resolves from the login directory.
            client.deleteFile(path);
            return true;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "delete file failed: " + e);
            return false;
        } finally {
            if (client != null) {
                close(client);
            }
        }
    }

    /**
     * Removes the folder with everything in it.
     */
    public static boolean deleteFolder(String path) {
        FTPClient client = null;
        try {
            client = open();
            deleteTree(client, path);
            return true;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "delete folder failed: " + e);
            return false;
        } finally {
            if (client != null) {
                close(client);
            }
        }
    }

    private static void deleteTree(FTPClient client, String path) throws Exception {
        // Children are removed first, because a directory must be empty before deleteDirectory.
        client.changeDirectory(path);
        for (FTPFile file : client.list()) {
            // Avoids a double slash: "/a/" and "/a" both give "/a/x".
            String child = path.endsWith("/") ? path + file.getName() : path + "/" + file.getName();
            if (file.getType() == FTPFile.TYPE_DIRECTORY) {
                deleteTree(client, child);
            } else {
                client.deleteFile(child);
            }
        }
        // Leaves the directory before deleting it. From here on, path resolves from the root.
        client.changeDirectory("/");
        client.deleteDirectory(path);
    }

    /**
     * Stops the transfer in progress; false when none is running or it cannot be stopped.
     */
    public static boolean abortDataTransfer() {
        // Read once, because the transfer may clear the field at any moment.
        FTPClient client = transferClient;
        if (client == null) {
            return false;
        }
        try {
            // On success, the transferring call ends in FTPAbortedException and returns -2.
            client.abortCurrentDataTransfer(true);
            return true;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, "abort failed: " + e);
            return false;
        }
    }
}
