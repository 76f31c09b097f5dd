// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding;

import java.io.Serializable;

/** A float that tells its observers when it changes. */
public class ObservableFloat extends BaseObservable implements Serializable {
    /**
     * Not Parcelable, unlike AndroidX's class.
     */
    private float mValue;

    public ObservableFloat() {
    }

    public ObservableFloat(float value) {
        mValue = value;
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
