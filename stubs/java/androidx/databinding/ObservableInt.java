// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding;

import java.io.Serializable;

/** An int that tells its observers when it changes. */
public class ObservableInt extends BaseObservable implements Serializable {
    /**
     * Not Parcelable, unlike AndroidX's class.
     */
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
