/*
 * Reads WAN settings from WanConfigurationAndStatus, SearchNetworkState and StatusInfo into plain
 * values and model lists, with fixed defaults when input is missing. Profile and operator entries
 * are copied field by field into NetworkInfo2 and Credentials objects. The two setters write
 * changes back. setDataSwitch changes the configuration held in WanRepository's live data, while
 * setRoamingEnabled changes the object passed to it. Both setters only overwrite a flag that is
 * already present.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.ProfileDetailInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.SearchNetworkState;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;

import java.util.ArrayList;
import java.util.List;

import app.settings.ModuleType;
import app.repository2.WanRepository;
import model.Credentials;
import model.NetworkInfo2;

public class WanController extends BaseController {
    private static final String wanModule;

    static {
        wanModule = ModuleType.WAN.getModuleName();
    }

    protected WanController() {
        super(null);
    }

    public static int getCardType(WanConfigurationAndStatus wanConfigurationAndStatus) {
        return wanConfigurationAndStatus == null ? 0 : wanConfigurationAndStatus.getCardType();
    }

    public static int getSelectionMode(WanConfigurationAndStatus wanConfigurationAndStatus) {
        return wanConfigurationAndStatus == null ? 0 : wanConfigurationAndStatus.getNetworkSelectionMode();
    }

    public static int getPreferredMode(WanConfigurationAndStatus wanConfigurationAndStatus) {
        // Unlike the other getters here, a missing configuration gives preferred mode 3 rather
        // than 0.
        return wanConfigurationAndStatus == null ? 3 : wanConfigurationAndStatus.getNetworkPreferredMode();
    }

    public static boolean isRoamingEnabled(WanConfigurationAndStatus wanConfigurationAndStatus) {
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getRoamingEnabled() == null) {
            return false;
        }
        return wanConfigurationAndStatus.getRoamingEnabled().booleanValue();
    }

    /**
     * Returns an empty list when the configuration or its profile settings are missing. Each
     * NetworkInfo2 takes the profile ID, name and PDP type, then the IPv4 APN type, APN, username,
     * password and auth type, then the same five IPv6 values, in that order.
     */
    public static ArrayList<NetworkInfo2> getProfileList(WanConfigurationAndStatus connection) {
        ArrayList<NetworkInfo2> listNetworkinfo = new ArrayList();
        if (!(connection == null || connection.getProfileSettings() == null)) {
            List<ProfileDetailInfo> list = connection.getProfileSettings().getList();
            for (int i = 0; i < list.size(); i++) {
                listNetworkinfo.add(new NetworkInfo2(list.get(i).getProfileID(), list.get(i).getProfileName(), list.get(i).getPdpType(), list.get(i).getIpv4ApnType(), list.get(i).getIpv4Apn(), list.get(i).getIpv4Username(), list.get(i).getIpv4Password(), list.get(i).getIpv4AuthType(), list.get(i).getIpv6ApnType(), list.get(i).getIpv6Apn(), list.get(i).getIpv6Username(), list.get(i).getIpv6Password(), list.get(i).getIpv6AuthType()));
            }
        }
        return listNetworkinfo;
    }

    /**
     * Both the default and the active profile IDs fall back to 0 when profile settings are
     * missing.
     */
    public static int getDefaultProfile2(WanConfigurationAndStatus connection) {
        if (connection == null || connection.getProfileSettings() == null) {
            return 0;
        }
        return connection.getProfileSettings().getDefaultProfile();
    }

    public static int getActiveProfile2(WanConfigurationAndStatus connection) {
        if (connection == null || connection.getProfileSettings() == null) {
            return 0;
        }
        return connection.getProfileSettings().getActiveProfile();
    }

    /**
     * Each operator becomes a Credentials built from its short alphabetic name, numeric code and
     * state, kept in search order. Missing input gives an empty list.
     */
    public static ArrayList<Credentials> getOperatorList(SearchNetworkState searchNetworkState) {
        ArrayList<Credentials> mOperatorList = new ArrayList();
        if (!(searchNetworkState == null || searchNetworkState.getOperatorList() == null)) {
            List<SearchNetworkState.OperatorInfo> list = searchNetworkState.getOperatorList();
            for (int i = 0; i < list.size(); i++) {
                mOperatorList.add(new Credentials(list.get(i).getOperatorAlphaShort(), list.get(i).getOperatorNumeric(), list.get(i).getOperatorState()));
            }
        }
        return mOperatorList;
    }

    public static String getOperatorName2(StatusInfo statusInfo) {
        // Returns an empty string, not null, when there is no WAN status.
        return (statusInfo == null || statusInfo.getWan() == null) ? "" : statusInfo.getWan().getOperatorName();
    }

    /**
     * Only status 1 counts as on; null and every other value count as off.
     */
    public static boolean isDataSwitchOn(WanConfigurationAndStatus connection) {
        if (connection == null) {
            return false;
        }
        if (connection.getDataSwitchStatus() == null) {
            return false;
        }
        int status = connection.getDataSwitchStatus().intValue();
        if (status == 1) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no configuration is loaded or its switch status is null, so the field is
     * updated but never introduced. true stores 1 and false stores 0, the values isDataSwitchOn
     * reads.
     */
    public static void setDataSwitch(boolean on) {
        WanConfigurationAndStatus config = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (!(config == null || config.getDataSwitchStatus() == null)) {
            config.setDataSwitchStatus(on ? 1 : 0);
        }
    }

    /**
     * A null roaming flag is left null, so isRoamingEnabled keeps reporting false for that
     * configuration.
     */
    public static void setRoamingEnabled(WanConfigurationAndStatus connection, boolean roam) {
        if (connection != null && connection.getRoamingEnabled() != null) {
            connection.setRoamingEnabled(roam);
        }
    }
}
