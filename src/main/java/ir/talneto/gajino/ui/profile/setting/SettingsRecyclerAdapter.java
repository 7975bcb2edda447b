/*
 * Adapter for a list with exactly one item, a device card inflated from item_other_devices and
 * given rounded Shadow backgrounds. Tapping the close icon shows a warning dialog through the
 * owning SettingFragment's fragment manager.
 */
package ir.talneto.gajino.ui.profile.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.util.Shadow;

public class SettingsRecyclerAdapter extends RecyclerView.Adapter<SettingsRecyclerAdapter.SettingsViewHolder> {
    /**
     * Kept only to reach a fragment manager when the close dialog is shown.
     */
    private SettingFragment fragment;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. RecyclerView creates a holder before
     * binding it, so the field is set by the time it is read.
     */
    private Context context;

    public SettingsRecyclerAdapter(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // Both backgrounds are rebuilt on every bind: one with radius 190 in the munsell colour
        // for the close icon, and a white one with radius 40 for the card.
        new Shadow()
                .setCornerRadius(190)
                .setBackgroundColor(context.getResources().getColor(R.color.munsell))
                .setAsBackgroundOf(holder.closeImageView);
        new Shadow()
                .setCornerRadius(40)
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setAsBackgroundOf(holder.rootLayout);

    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_other_devices, parent, false);
        return new SettingsViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so binding happens only for position 0, and onBindViewHolder never reads
        // position.
        return 1;
    }

    class SettingsViewHolder extends RecyclerView.ViewHolder{
        private ImageView closeImageView;
        private RelativeLayout rootLayout;

        SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            closeImageView = itemView.findViewById(R.id.close_image_view);
            rootLayout = itemView.findViewById(R.id.root_layout);
            // The listener is attached once per holder in the constructor, not on each bind. The
            // dialog only shows a message, and what the true flag on the positive action does is
            // decided inside AlertDialog.
            closeImageView.setOnClickListener(v -> {
                new AlertDialog()
                        .setMode(AlertDialog.MODE_MESSAGE)
                        .setIcon(R.drawable.ic_warning)
                        .setMessage("آیا مطمینی میخوای آیپد پرو رو حذف کنی؟")
                        .setTitle("اخطار")
                        .setPositiveAction("آره", true)
                        .setNegativeAction("نه")
                        .show(fragment.getFragmentManager());
            });
        }
    }
}
