/*
 * Measures and clears the app's internal and external cache directories through one shared helper
 * instance. getCacheSize walks both trees, adds up file lengths and formats the byte total as a
 * short string with a unit. clearCache deletes both trees depth first. The external directory is
 * touched only when storage reports the "mounted" state and the directory is not null.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {
    /**
     * Helper to calculate the App cache size and to clear the App cache.
     */
    public static final CacheSizeHelper helper = new CacheSizeHelper();

    public static final class CacheSizeHelper {
        private CacheSizeHelper() {
        }

        private boolean deleteRecursively(File file) {
            // Children are deleted before their parent, and the walk stops at the first failure,
            // leaving later siblings in place. The starting directory itself is removed last.
            if (file != null && file.isDirectory()) {
                String[] children = file.list();

                final int length = children.length;
                for (int i = 0; i < length; i++) {
                    // Recursively delete
                    boolean success = deleteRecursively(new File(file, children[i]));
                    if (!success) return false;
                }
            }
            // Either it's an ordinary file, or an empty directory
            return file.delete();
        }

        /**
         * Calculate the total cache size of an incoming directory
         *
         * @param file
         */
        private long calculateSize(File file) throws Exception {
            long size = 0L;
            try {
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    int i = 0;
                    int length = fileList.length;
                    while (i < length) {
                        // Directories recurse and files add their byte length. A folder with a
                        // 100-byte file and a subfolder holding 50 bytes gives 150.
                        size = fileList[i].isDirectory() ? size + calculateSize(fileList[i]) : size + fileList[i].length();
                        i++;
                    }
                }
                return size;
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception, the sum gathered so far in this directory is returned, so the
                // result can undercount rather than fail.
                return size;
            }
        }

        /**
         * Returns the String name of the incoming cache size
         *
         * @param size
         */
        private String formatSize(double size) {
            double kiloByte = size / 1024;
            // Every total below 1024 bytes prints as "0.00B".
            if (kiloByte < 1) {
                return "0.00B";
            }
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
                // Scale 2 with rounding mode 4, which is half-up. For example, 1536 bytes gives
                // 1.5 K and prints "1.50K".
                return result1.setScale(2, 4).toPlainString() + "K";
            }
            double gigaByte = megaByte / 1024;
            if (gigaByte < 1) {
                BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
                return result2.setScale(2, 4).toPlainString() + "M";
            }
            // Each step divides by 1024 again, so the chosen unit is the largest one whose value
            // is at least 1.
            double teraBytes = gigaByte / 1024;
            if (teraBytes < 1) {
                BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
                return result3.setScale(2, 4).toPlainString() + "GB";
            }
            BigDecimal result4 = new BigDecimal(teraBytes);
            return result4.setScale(2, 4).toPlainString() + "TB";
        }

        /**
         * Remove all of this App's Cache data
         *
         * @param context
         */
        public final boolean clearCache(Context context) {
            // The internal cache is cleared first and its result is kept. A failure on the
            // external cache returns false at once. Otherwise the internal result decides.
            boolean success = deleteRecursively(context.getCacheDir());
            if ("mounted".equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null && !deleteRecursively(context.getExternalCacheDir())) {
                return false;
            }
            return success;
        }

        /**
         * Return the total size of the App cache
         *
         * @param context
         */
        public final String getCacheSize(Context context) throws Exception {
            File cacheDir = context.getCacheDir();
            long sumSize = calculateSize(cacheDir);
            if (Environment.getExternalStorageState().equals("mounted")) {
                File it = context.getExternalCacheDir();
                if (it != null) {
                    // The external size is added through the shared helper, and stays zero when
                    // the directory is null.
                    sumSize += CacheUtils.helper.calculateSize(it);
                }
            }
            // The total is converted to double only so the unit divisions keep their fraction.
            return formatSize((double) sumSize);
        }
    }
}
