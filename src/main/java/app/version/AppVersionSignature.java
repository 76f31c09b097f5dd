/*
 * Produces a cache key tied to the app's version code, computed once per package name and reused
 * from a concurrent map. If the package info cannot be loaded, the key is a random UUID instead,
 * which stays fixed for the rest of the process because it is cached.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import key.CacheKey;

public final class AppVersionSignature {
    private static final String TAG = "AppVersionSignature";

    private static final ConcurrentMap<String, CacheKey> signatureCache = new ConcurrentHashMap<>();

    private static PackageInfo loadPackageInfo(Context context) {
        try {
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
            // A null here makes getVersionSignature use its random value.
            return null;
        }
    }

    // Falls back to a random value when the package info is unavailable.
    private static String getVersionSignature(PackageInfo packageInfo) {
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static CacheKey getSignature(Context context) {
        final String packageName = context.getPackageName();
        CacheKey result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both build a key; putIfAbsent keeps the first one stored and the
            // other thread adopts it, so every caller gets the same instance.
            final CacheKey current = signatureCache.putIfAbsent(packageName, result);
            if (current != null) {
                result = current;
            }
        }
        return result;
    }

    private static CacheKey createSignature(Context context) {
        final PackageInfo packageInfo = loadPackageInfo(context);
        final String versionCode = getVersionSignature(packageInfo);
        return new StringSignature(versionCode);
    }
}
