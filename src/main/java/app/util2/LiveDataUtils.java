/*
 * Null-aware reads of a LiveData's current value through getValue(), treating an unset (null)
 * value as a case of its own. They only read the value and never post or observe.
 */
package app.util2;

import androidx.lifecycle.LiveData;

public class LiveDataUtils {

    public static <T> boolean valuesEqual(LiveData<T> liveData, T value) {
        
        // Two nulls count as equal; exactly one null counts as different.
        if (liveData.getValue() == null && value == null)
            return true;
        
        if (liveData.getValue() == null || value == null)
            return false;
        
        return liveData.getValue().equals(value);
    }
    
    public static <T> T getValueOrDefault(LiveData<T> liveData, T defaultValue) {
        
        if (liveData.getValue() == null)
            return defaultValue;
        else
            return liveData.getValue();
    }
    
    /**
     * Unlike valuesEqual, an unset value matches anything, even a non-null value: unset against
     * "a" gives true here but false in valuesEqual.
     */
    public static <T> boolean matchesValue(LiveData<T> liveData, T value) {
        
        if (liveData.getValue() == null) {
            return true;
        }
        
        if (value == null) {
            return false;
        }
                
        return liveData.getValue().equals(value);
    }
    
    public static boolean isFalse(LiveData<Boolean> liveData) {
        // An unset value counts as false; the Boolean is unboxed only after the null check has
        // failed.
        return liveData.getValue() == null || liveData.getValue() == false;
    }
    
    public static boolean isTrue(LiveData<Boolean> liveData) {
        return liveData.getValue() != null && liveData.getValue() == true;
    }

    /**
     * The value, with unset read as false.
     */
    public static boolean getBoolean(LiveData<Boolean> liveData) {
        return isTrue(liveData);
    }

    public static <T> boolean isValueEqual(LiveData<T> liveData, T value) {
        return valuesEqual(liveData, value);
    }

    /**
     * True while nothing has been posted yet.
     */
    public static <T> boolean isValueNull(LiveData<T> liveData) {
        return liveData.getValue() == null;
    }

    /**
     * True until a true value has been posted: unset and false both count.
     */
    public static boolean isUnset(LiveData<Boolean> liveData) {
        return isFalse(liveData);
    }
}
