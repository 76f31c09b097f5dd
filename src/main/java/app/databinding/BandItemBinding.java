/*
 * Abstract holder for a band row: it keeps final references to the icon, name and description
 * views passed in by a concrete subclass, plus protected slots for the band item, the selected
 * index and an item click listener that a subclass fills and reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.viewmodel.internetsetting.BandItem;

public abstract class BandItemBinding extends ViewDataBinding {
    public final ImageView bandIcon;

    public final TextView bandName;

    public final TextView bandDescription;

    protected BandItem bandItem;
    protected Integer selectedIndex;
    protected OnItemClickListener itemClickListener;
    protected BandItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView bandIcon
            , TextView bandName
            , TextView bandDescription) {
        super(bindingComponent, root, localFieldCount);
        this.bandIcon = bandIcon;
        this.bandName = bandName;
        this.bandDescription = bandDescription;
    }

}
