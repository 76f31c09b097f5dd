package app.compat;

import android.os.Build.VERSION_CODES;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

/**
 * Attaches exception to cause as suppressed when the platform level allows it, and otherwise
 * defers to the superclass.
 */
public class SuppressingFailureHandler extends kotlin.internal.PlatformImplementations {
	
	/**
	 * Returns whether the SDK level is unknown or at least {@code minSdk}.
	 */
	private boolean isAtLeastSdk(int minSdk) {
		// An unknown level counts as new enough, so addSuppressed is tried whenever SDK_INT could
		// not be read.
		return SdkVersionHolder.sdkInt == null || SdkVersionHolder.sdkInt >= minSdk;
	}

	@Override
	public void addSuppressed(Throwable cause, Throwable exception) {
		Intrinsics.checkNotNullParameter(cause, "cause");
		Intrinsics.checkNotNullParameter(exception, "exception");
		if (isAtLeastSdk(VERSION_CODES.KITKAT)) {
			cause.addSuppressed(exception);
		} else {
			super.addSuppressed(cause, exception);
		}
	}
	
	/**
	 * Initialization-on-demand holder idiom.
	 */
	private static final class SdkVersionHolder {
		
		public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();

		/**
		 * The platform SDK level read by reflection, or {@code null} when it cannot be read or is not positive.
		 */
		public static final Integer sdkInt;
		
		static {
			Integer extractedInt = null;
			try {
				// Read by reflection, so a missing android.os.Build or any other Throwable leaves
				// the value null instead of failing class loading.
				Class<?> reflectedBuild = Class.forName("android.os.Build$VERSION");
				Field reflectedSdkInt = reflectedBuild.getField("SDK_INT");
				Object val = reflectedSdkInt.get(null);
				if (val instanceof Integer) {
					extractedInt = (Integer) val;
				}
			} catch (Throwable t) {
				extractedInt = null;
			}
			
			// Zero or negative counts as unknown; for example, 0 stores null. The holder class
			// runs this only once, on first access.
			sdkInt = extractedInt != null && extractedInt > 0 ? extractedInt : null;
		}
	}
}
