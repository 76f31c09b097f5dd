/*
 * Shows a list of StepItem entries in a RecyclerView, inflating one onboarding_type_item row each.
 * Each holder owns an ImageSource whose icon and text fields the row layout binds.
 * onBindViewHolder copies the item into these fields, wires a tap to the item's action, and gives
 * the row a spoken description. The list is held by reference, so later changes to it appear on
 * the next bind, and a null list yields zero rows.
 */
package app.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import java.util.List;

import accessibility.ClickBinder;

import app.databinding.ImageOnlyBinding;

import app.viewmodel.ImageSource;

public class StepListAdapter extends RecyclerView.Adapter<StepListAdapter.StepViewHolder> {
    private Context context;
    private List<StepItem> items;

    public StepListAdapter(Context context, List<StepItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        holder.getViewModel().icon.set(items.get(position).getIcon());
        holder.getViewModel().text.set(items.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by the holder's layout position at tap time, not by the
                // bound position. Each item must have an action set before it is tapped.
                items.get(holder.getLayoutPosition()).getAction().onItemAction();
            }
        });
        final int itemPosition = position;
        final StepViewHolder itemHolder = holder;
        // The position and holder are captured for the supplier, so the description is rebuilt
        // from the item's current text whenever it is requested.
        ClickBinder.bind(holder.itemView).enableFocus().setDescription(() -> buildSubtitle(itemPosition, itemHolder));
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageOnlyBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.onboarding_type_item, parent, false);
        return new StepViewHolder(imageBinding);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class StepViewHolder extends RecyclerView.ViewHolder {
        private ImageOnlyBinding binding;
        private ImageSource viewModel;

        /**
         * Each holder creates its own ImageSource and binds it once. Rebinding only overwrites
         * that object's fields and never creates a new one.
         */
        public StepViewHolder(ImageOnlyBinding imageOnlyBinding) {
            super(imageOnlyBinding.getRoot());
            this.binding = imageOnlyBinding;
            this.viewModel = new ImageSource();
            this.binding.setImageSource(this.viewModel);
        }

        public ImageSource getViewModel() {
            return this.viewModel;
        }
    }

    // Spoken text: every "/" in the item text is read as the localized "or"
    private String buildSubtitle(int position, StepViewHolder holder) {
        // Example: the text "A/B" is spoken as "A or B", with "or" taken from common_or. The slash
        // has no special meaning in a replaceAll pattern, so it is matched literally.
        return items.get(position).getText().replaceAll("/", " " + holder.itemView.getContext().getString(R.string.common_or) + " ");
    }

    /**
     * Implemented per StepItem and run when its row is tapped.
     */
    public interface StepItemActionListener {
        void onItemAction();
    }
}
