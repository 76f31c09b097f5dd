/*
 * RecyclerView adapter listing album groups. Each row shows the group name, its item count, its
 * expanded flag and a cover image loaded by Glide. Rows are bound through data binding: each
 * holder owns an ItemState set as the layout's view model, and onBindViewHolder writes into that
 * model. A click reports the row's current adapter position to the optional AlbumChooseListener.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.tpmifi.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ImageBinding;
import app.velrero.ItemState;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    private List<AlbumGroup> albums;
    private AlbumChooseListener listener;

    public AlbumAdapter(Context context, List<AlbumGroup> albums, AlbumChooseListener listener) {
        this.context = context;
        if(this.albums==null){
            this.albums =new ArrayList<AlbumGroup>();
        }
        // The groups are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.albums.addAll(albums);
        this.listener = listener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.album_choose_item, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(binding);
        return holder;
    }

    /**
     * Binds the album name, item count, expanded flag and cover image of the given position.
     */
    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumGroup group = albums.get(position);
        holder.getModel().title.set(group.getName());
        // The subtitle is the item count as text; for example, a group of 3 items shows "3".
        holder.getModel().subtitle.set(String.valueOf(group.getItems().size()));
        holder.getModel().checked.set(group.isExpanded());
        // The cover comes from the first item's name, so every group passed in needs at least one
        // item.
        String name = group.getItems().get(0).getName();
        Glide.with(context).load(name).into(holder.getBinding().imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, not from the bind, and a null listener
                // makes the click do nothing.
                if (listener!=null) listener.chooseAlbum(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums == null?0:albums.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder{
        private ImageBinding binding;
        private ItemState model;
        public AlbumViewHolder(ImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            model = new ItemState();
            this.binding.setViewModel(model);
        }

        public ImageBinding getBinding() {
            return binding;
        }

        public ItemState getModel() {
            return model;
        }
    }
}
