/*
 * Base list screen built entirely in code: a root FrameLayout stacks a toolbar, a vertical
 * RecyclerView below it, and a ProgressLayout over both. Subclasses fill items and supply rows by
 * overriding createViewHolder and bindItem. The inner adapter forwards RecyclerView's callbacks to
 * those two hooks and takes its row count from items.
 */
package ir.talneto.gajino.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.Objects;

public class ListFragment<T, N> extends Fragment {
    /**
     * The adapter reads this list live on every count and bind, so after changing it, notify
     * recyclerView's adapter to refresh the rows.
     */
    protected ArrayList<T> items=new ArrayList<>();
    protected RecyclerView recyclerView;
    protected ToolBar toolbar;
    protected ProgressLayout progressLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         Context context =  getContext();
         Objects.requireNonNull(context);
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        FrameLayout baseRoot = new FrameLayout(context);
        baseRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseRoot.setBackgroundResource(R.color.munsell);

        // Toolbar height comes from the theme's actionBarSize; if the attribute is missing the
        // height stays 0, which collapses the toolbar and lets the list start at the top. For
        // example, 56dp at density 2.625 gives 147 pixels.
        if( context.getTheme().resolveAttribute(android.R.attr.actionBarSize,tv,true)){
            DisplayMetrics displayMetrics =getResources().getDisplayMetrics();
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,displayMetrics);
        }

        // AppBar
         toolbar = new ToolBar(context);
        FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight
        );

        toolbarParams.gravity = Gravity.TOP;

       toolbar.setLayoutParams(toolbarParams);

        baseRoot.addView(toolbar);
        // Content
         recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Offsets the list by the toolbar height so the two do not overlap inside the FrameLayout.
        contentParams.topMargin = actionBarHeight;

        recyclerView.setLayoutParams(contentParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ListItemAdapter());

        baseRoot.addView(recyclerView);

        // ProgressLayout
        progressLayout = new ProgressLayout(context);
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        progressLayout.setLayoutParams(progressLayoutParams);

        // Added last, so it draws above the toolbar and the list and covers the whole screen.
        baseRoot.addView(progressLayout);

        return baseRoot;
    }

    private class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container, int i) {
            return createViewHolder(container, i);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast to N is unchecked under erasure; if createViewHolder returns another holder
            // type, the ClassCastException surfaces when a subclass's typed bindItem is called.
            bindItem(items.get(position), (N) holder, position);
        }
    }

    protected void bindItem(T data,N holder, int position){}

    /**
     * Subclasses must override this, because the default returns null and RecyclerView does not
     * accept a null view holder.
     */
    protected RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup container, int viewType){
        return null;
    }
}
