/*
 * Turns PopupMenuItem objects into popup rows. ArrayAdapter inflates or reuses the listItem layout
 * and fills the title view. getView then sets the title, text style, icon and tint from the item.
 * It also binds the accessibility selected state and description through ClickBinder, using
 * suppliers that read the item only when invoked.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.List;

import app.resources2.Ids;
import app.resources2.Layouts;

import androidx.appcompat.content.res.AppCompatResources;

import accessibility.ClickBinder;

public final class PopupItemAdapter extends ArrayAdapter<PopupMenuItem> {
    /**
     * Constructs a new {@link ArrayAdapter}.
     */
    public PopupItemAdapter(@NonNull Context context, @NonNull List<PopupMenuItem> objects) {
        // Ids.title names the TextView that ArrayAdapter fills from the item's toString(); getView
        // replaces that text afterwards.
        super(context, Layouts.listItem, Ids.title, objects);
    }

    @Override
    public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        PopupMenuItem entity = getItem(position);
        if (entity != null) {
            TextView textView = itemView.findViewById(Ids.title);
            ImageView iconView = itemView.findViewById(Ids.icon);
            // A nonzero string resource takes priority over the literal title.
            if (entity.getItemTitleId() == 0) {
                textView.setText(entity.getItemTitle());
            } else {
                textView.setText(entity.getItemTitleId());
            }
            // For text appearance, text color and icon tint, a value of 0 means no override is
            // applied.
            if (entity.getItemTitleTextAppearance() != 0) {
                TextViewCompat.setTextAppearance(textView, entity.getItemTitleTextAppearance());
            }
            if (entity.getItemTitleTextColor() != 0) {
                textView.setTextColor(ContextCompat.getColor(getContext(), entity.getItemTitleTextColor()));
            }
            // An icon id of 0 clears the image and hides the view; any other id shows it.
            iconView.setImageResource(entity.getItemIconId());
            iconView.setVisibility(entity.getItemIconId() == 0 ? View.GONE : View.VISIBLE);

            if (entity.getItemIconTint() != 0) {
                iconView.setImageTintList(AppCompatResources.getColorStateList(getContext(), entity.getItemIconTint()));
            }

            // Bind the selected state and the description text to the item view
            ClickBinder.of(itemView).selected(
                    new ItemSelectedSupplier(entity)
            ).contentDescription(
                    new ItemTitleSupplier(entity, textView)
            );
        }

        return itemView;
    }
}
