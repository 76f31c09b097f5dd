// Device stand-in (test double of the hotspot device, not app code): module "update" (firmware).
package devicestub;

import com.google.gson.JsonObject;

/**
 * 0 and 1 the ClientConfiguration {hasNewVersion (1 = yes), latestVersion, firmwareVersion,
 * releaseNote, downloadUrl, firmwareSize}; 2 start the download; 4 {percentage, downloadedSize,
 * RXSpeed}: 25 percent more at each poll; 6 install the downloaded firmware, which restarts the
 * device on the new version. Refusals (nothing new, no download, download not done) are result 1.
 */
public class UpdateModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        boolean newVersion = !s.latestVersion.equals(s.firmwareVer);
        switch (request.action()) {
            case 0:
            case 1:
                JsonObject r = Request.result(0);
                r.addProperty("hasNewVersion", newVersion ? 1 : 0);
                r.addProperty("latestVersion", s.latestVersion);
                r.addProperty("firmwareVersion", s.firmwareVer);
                r.addProperty("releaseNote", newVersion ? s.releaseNote : "");
                r.addProperty("downloadUrl", "");
                r.addProperty("firmwareSize", newVersion ? s.firmwareSize : 0);
                return r;
            case 2:
                if (!newVersion) {
                    return Request.result(1);
                }
                s.downloadPercentage = 0;
                return Request.result(0);
            case 4:
                if (s.downloadPercentage < 0) {
                    return Request.result(1);
                }
                s.downloadPercentage = Math.min(100, s.downloadPercentage + 25);
                JsonObject p = Request.result(0);
                p.addProperty("percentage", s.downloadPercentage);
                p.addProperty("downloadedSize", (int) ((long) s.firmwareSize * s.downloadPercentage / 100));
                p.addProperty("RXSpeed", s.downloadPercentage < 100 ? 1048576 : 0);
                return p;
            case 6:
                if (s.downloadPercentage != 100) {
                    return Request.result(1);
                }
                s.firmwareVer = s.latestVersion;
                s.reboot();
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }
}
