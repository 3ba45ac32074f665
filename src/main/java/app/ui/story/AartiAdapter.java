/*
 * Binds a list of AartiItem entries to rows inflated from list_row, each showing the entry's text
 * and image, and routes row clicks to one listener. The listener is held in a static field, so
 * setOnItemClickListener on any adapter replaces it for every instance. A row click casts that
 * listener to ItemClickListener.
 */
package app.ui.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AartiItem;
import app.ui.ItemClickListener;

import com.velvonex.aartisangrah20.R;

import java.util.ArrayList;

/**
 * The {@link RecyclerView.Adapter} holding the list of {@link AartiItem}s; clicks on an item are
 * passed to the registered listener.
 */
public class AartiAdapter extends RecyclerView.Adapter<AartiAdapter.StoryViewHolder> {

    public ArrayList<AartiItem> stories;
    public static OnItemClickListener clickListener;

    public AartiAdapter()
    {
    }

    /**
     * The context is not kept; the list is held by reference, not copied.
     */
    public AartiAdapter(Context context, ArrayList<AartiItem> stories) {
        this.stories = stories;


    }
    /**
     * The view holder for showing one item's title and image.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView flagView;



        public StoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            flagView = itemView.findViewById(R.id.image_Cflag);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            ((ItemClickListener) clickListener).onItemClick(getAdapterPosition(), view,stories);
        }
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false));
    }

    /**
     * Shows the item's text and its image.
     */
    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.titleView.setText(stories.get(position).text);
        holder.flagView.setImageResource(stories.get(position).imageResId);
    }

    @Override
    public int getItemCount() {
        // A null list, as the no-argument constructor leaves it, counts as empty.
        return stories != null ? stories.size() : 0;
    }

    public void setOnItemClickListener(final OnItemClickListener clickListener) {
        AartiAdapter.clickListener = clickListener;
    }

    /**
     * Declares no methods; the click path relies on the cast to ItemClickListener instead.
     */
    public interface OnItemClickListener {

    }
}
