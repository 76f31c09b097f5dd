/*
 * Holds the views of a firmware update layout and five bound inputs: a version string, a styled
 * release note, and three MutableLiveData holders for an integer progress value and two boolean
 * states. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding, then stores ten view references in public final fields. Each input has a public
 * getter that returns the protected field as it stands, and an abstract setter, so a concrete
 * subclass decides how setting an input leads to a rebind.
 */
package app.databinding;

import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;

public abstract class ActivityFirmwareUpdateBinding extends ViewDataBinding {

    @NonNull
    public final Button startButton;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TPTextView messageText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button updateButton;

    @NonNull
    public final TextView subtitleView;

    @Nullable
    protected String firmwareVersion;
    @Nullable
    protected Spanned releaseNote;
    /**
     * These fields hold LiveData containers, not values, so reading the current number or flag
     * takes getValue on the returned object, and that object may itself be null.
     */
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Integer> progress;
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Boolean> updateResult;
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Boolean> readyState;

    /**
     * Parameters arrive in a different order from the field declarations, and several share a type
     * (two Buttons, two LinearLayouts, four TextView or TPTextView), so a swapped argument still
     * compiles and binds the wrong view.
     */
    protected ActivityFirmwareUpdateBinding(@NonNull Object _bindingComponent,
                        @NonNull View _root, int _localFieldCount, @NonNull Button startButton,
                        @NonNull ImageView icon, @NonNull LinearLayout actionRow,
                        @NonNull TPTextView messageText, @NonNull TextView subtitleView,
                        @NonNull TextView detailView, @NonNull TextView footerView,
                        @NonNull ConstraintLayout rootLayout, @NonNull Button updateButton,
                        @NonNull LinearLayout footerRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.icon = icon;
        this.actionRow = actionRow;
        this.messageText = messageText;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.rootLayout = rootLayout;
        this.updateButton = updateButton;
        this.footerRow = footerRow;
    }

    /**
     * The constructor never assigns the bound inputs, so each getter returns null until something
     * stores a value in its field.
     */
    @Nullable
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Nullable
    public Spanned getReleaseNote() {
        return releaseNote;
    }

    @Nullable
    public androidx.lifecycle.MutableLiveData<Integer> getProgress() {
        return progress;
    }

    @Nullable
    public androidx.lifecycle.MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    @Nullable
    public androidx.lifecycle.MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    public abstract void setFirmwareVersion(@Nullable String firmwareVersion);

    public abstract void setReleaseNote(@Nullable Spanned releaseNote);

    public abstract void setProgress(@Nullable androidx.lifecycle.MutableLiveData<Integer> progress);

    public abstract void setUpdateResult(@Nullable androidx.lifecycle.MutableLiveData<Boolean> updateResult);

    public abstract void setReadyState(@Nullable androidx.lifecycle.MutableLiveData<Boolean> readyState);
}
