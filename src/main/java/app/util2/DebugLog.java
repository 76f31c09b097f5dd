/*
 * Thin wrappers over android.util.Log, most of them using the fixed tag "tpMiFi". Debug, info and
 * stack-trace output all check isLogEnabled, which returns false. So only errorLog, logError and
 * warnLog ever write.
 */
package app.util2;

import android.util.Log;

public class DebugLog {

	public static void logException(Exception aException) {
		logExceptionWithTag("tpMiFi", aException);
	}

	public static void logMessage(String aMsg) {
		debugLog("tpMiFi", aMsg);
	}

	/**
	 * Only the exception message is logged, not its type or stack. A null exception is reported as
	 * "Exception: null" and does not throw.
	 */
	public static void logExceptionWithTag(String tag, Exception aException) {
		if(aException != null) {
			debugLog(tag,"Exception: " + aException.getMessage());
		} else {
			debugLog(tag,"Exception: null");
		}
	}

	public static void debugLog(String tag,String aMsg) {
		if (isLogEnabled()) {
			Log.d(tag, aMsg);
		}
	}

	public static void logError(String aMsg) {
		errorLog("tpMiFi", aMsg);
	}

	public static void errorLog(String tag,String aMsg) {
		Log.e(tag,aMsg);
	}

	public static void infoLog(String tag,String aMsg) {
		if (isLogEnabled()) {
			Log.i(tag,aMsg);
		}
	}

	public static boolean isLogEnabled() {
		return false;
	}

	public static void logStackTrace(Throwable t) {
		if(isLogEnabled()) 
			Log.d("tpMiFi", Log.getStackTraceString(t));
	}

	public static void warnLog(String tag, String aMsg) {
		Log.w(tag,aMsg);
	}

}
