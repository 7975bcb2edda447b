/*
 * Shows a horizontally scrolling row of square avatar cells, each `itemSize` pixels on a side, and
 * marks the cell at `selectedIndex` with a ring and its title. Each tap scrolls the list by the
 * distance between the tapped and selected positions, then hands the tap to the listener set
 * through `setOnItemClickListener`. The selection is read only during binding, so a change made
 * through `setSelectedIndex` appears only once rows are bound again.
 */
package ir.talneto.gajino.ui.profile.editprofile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Avatar;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.List;

public class AvatarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int itemSize;
    private RecyclerView recyclerView;
    private Context context;
    private List<Avatar> avatars;
    /**
     * Starts at 0, so the first avatar is highlighted until the caller picks another index.
     */
    private int selectedIndex = 0;
    private View.OnClickListener onItemClickListener;

    /**
     * The context for inflation and for the ring's stroke colour comes from the given
     * `RecyclerView`, and `itemSize` is used directly as layout pixels.
     */
    public AvatarRecyclerAdapter(RecyclerView recyclerView, List<Avatar> avatars, int itemSize) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.avatars = avatars;
        this.itemSize = itemSize;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        AvatarViewHolder viewHolder = (AvatarViewHolder) holder;

        // The ring is both faded and hidden or shown, and the title is visible only on the
        // selected cell, so every rebind resets a recycled cell to the current selection.
        if (pos == selectedIndex) {
            viewHolder.hollowCircleImageView.animate().alpha(1).start();
            viewHolder.hollowCircleImageView.setVisibility(View.VISIBLE);
            viewHolder.avatarTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hollowCircleImageView.animate().alpha(0).start();
            viewHolder.hollowCircleImageView.setVisibility(View.INVISIBLE);
            viewHolder.avatarTitle.setVisibility(View.INVISIBLE);
        }
        // The stored avatar path goes through `CommonUtils.getImageUrl` before loading, and
        // Picasso's `fit()` scales the image to the image view's measured size.
        String imgUrl = CommonUtils.getImageUrl(avatars.get(pos).getAvatarImgUrl());
        String title = avatars.get(pos).getTitle();
        viewHolder.avatarTitle.setText(title);

        Picasso.get()
                .load(imgUrl)
                .fit()
                .into(viewHolder.avatarImageView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_avatar, viewGroup, false);
        return new AvatarViewHolder(itemView);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the field is updated and no change is notified, so the caller must trigger a rebind for
     * the highlight to move.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private class AvatarViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImageView;
        private ImageView hollowCircleImageView;
        private AppCompatTextView avatarTitle;

        AvatarViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarImageView = itemView.findViewById(R.id.avatar_image_view);
            ConstraintLayout rootLayout = itemView.findViewById(R.id.root_layout);
            avatarTitle = itemView.findViewById(R.id.avatar_title);
            hollowCircleImageView = itemView.findViewById(R.id.hollow_circle);

            // Forcing a square cell keeps the ring's corner radius at half the side, which makes
            // it a circle; for example, an `itemSize` of 120 gives a radius of 60.
            rootLayout.getLayoutParams().height = itemSize;
            rootLayout.getLayoutParams().width = itemSize;
            new Shadow()
                    .setStrokeWidth(3)
                    .setCornerRadius(itemSize / 2)
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setStrokeColor(context, R.color.Razzmatazz)
                    .setAsBackgroundOf(hollowCircleImageView);
            // The scroll width per step is `itemSize` plus `UiUtil.getPx(0f)`. With selected 2,
            // tapped 4 and `itemSize` 120, dx is `-((2 - 4) * (getPx(0f) + 120))`, which is two
            // steps forward. The click does not change `selectedIndex` itself, and the outer
            // listener receives the root layout view.
            rootLayout.setOnClickListener(view -> {
                // scroll so the tapped avatar moves to where the selected one is
                recyclerView.smoothScrollBy(
                        -((selectedIndex - getAdapterPosition()) * (UiUtil.getPx(0f) + itemSize)), 0);

                if (onItemClickListener != null)
                    onItemClickListener.onClick(view);
            });
        }
    }
}
