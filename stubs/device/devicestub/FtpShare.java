// Device stand-in (test double of the hotspot device, not app code): the FTP server of the SD card share.
package devicestub;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Apache FtpServer on the loopback address, any free port (DeviceState.ftpPort), over the real
 * folder DeviceState.sdFolder (a new temp folder when unset) whose "sdcard" subfolder is the
 * ftproot that storageShare reports. The one account is DeviceState.ftpUsername/ftpPassword, read
 * at each login; logins fail unless the SD card is in sharing mode (sdMode 1) and enabled, and
 * writing needs rwPermission 1. DeviceState.ftpBytesPerSecond slows transfers down.
 */
public class FtpShare {
    private final DeviceState state;
    private FtpServer server;

    public FtpShare(DeviceState state) {
        this.state = state;
    }

    /** Returns the port. */
    public int start() throws IOException, FtpException {
        synchronized (state) {
            if (state.sdFolder == null) {
                state.sdFolder = Files.createTempDirectory("device-sd").toString();
            }
            Files.createDirectories(Path.of(state.sdFolder, StorageShareModule.FTP_ROOT));
        }
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(loopback);
        listener.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress(loopback);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new ShareAccount());
        server = factory.createServer();
        server.start();
        int port = factory.getListener("default").getPort();
        synchronized (state) {
            state.ftpPort = port;
        }
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The storageShare account as an FtpServer user manager. */
    private class ShareAccount implements UserManager {

        @Override
        public User authenticate(Authentication authentication) throws AuthenticationFailedException {
            synchronized (state) {
                if (authentication instanceof UsernamePasswordAuthentication && state.sdMode == 1 && state.sdEnable) {
                    UsernamePasswordAuthentication login = (UsernamePasswordAuthentication) authentication;
                    if (state.ftpUsername.equals(login.getUsername()) && state.ftpPassword.equals(login.getPassword())) {
                        return user();
                    }
                }
            }
            throw new AuthenticationFailedException("SD card not shared or wrong account");
        }

        private User user() {
            BaseUser user = new BaseUser();
            user.setName(state.ftpUsername);
            user.setHomeDirectory(state.sdFolder);
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new ConcurrentLoginPermission(0, 0));
            if (state.rwPermission == 1) {
                authorities.add(new WritePermission());
            }
            if (state.ftpBytesPerSecond > 0) {
                authorities.add(new TransferRatePermission(state.ftpBytesPerSecond, state.ftpBytesPerSecond));
            }
            user.setAuthorities(authorities);
            return user;
        }

        @Override
        public User getUserByName(String name) {
            synchronized (state) {
                return state.ftpUsername.equals(name) ? user() : null;
            }
        }

        @Override
        public String[] getAllUserNames() {
            synchronized (state) {
                return new String[]{state.ftpUsername};
            }
        }

        /**
         * Deleting a user through this manager does nothing, unlike Apache's
         * PropertiesUserManager, which removes the user from its properties file.
         */
        @Override
        public void delete(String name) {
        }

        /**
         * Saving is ignored, so the single account changes only through DeviceState, unlike
         * Apache's PropertiesUserManager, which writes the user to its properties file.
         */
        @Override
        public void save(User user) {
        }

        @Override
        public boolean doesExist(String name) {
            return getUserByName(name) != null;
        }

        @Override
        public String getAdminName() {
            return "";
        }

        @Override
        public boolean isAdmin(String name) {
            return false;
        }
    }
}
