package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

/**
 * Base binding for the message box choice: the inbox and outbox rows and the layout around them,
 * with the unread count as a live variable.
 */
public abstract class ContainerBinding2 extends ViewDataBinding {

    public final RelativeLayout inbox;

    public final LinearLayout inboxLayout;

    public final RelativeLayout outbox;

    protected MutableLiveData<Integer> mCount;

    /**
     * The three views arrive in the order the layout's binding maps them. _localFieldCount is the
     * number of observable slots the subclass tracks.
     */
    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout inbox, LinearLayout inboxLayout, RelativeLayout outbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inbox = inbox;
        this.inboxLayout = inboxLayout;
        this.outbox = outbox;
    }

    /**
     * The unread count arrives as live data, so a bound layout can follow later changes to it.
     */
    public abstract void setLiveData(MutableLiveData<Integer> liveData);
}
