/*
 * Shows one image, loaded from a URL, inside a rounded white card, with a close button in the
 * toolbar. newInstance puts the URL into the arguments, onCreate reads it back, and onCreateView
 * loads it with Picasso into a zoomable PhotoView and resizes the card on large screens. The
 * toolbar close button and a tap on the surrounding content layout both call the activity's
 * onBackPressed.
 */
package ir.talneto.gajino.ui.quiz;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ToolBar;

import java.util.Objects;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment extends Fragment {
    /**
     * Set only from the fragment arguments in onCreate, and stays null if the fragment was created
     * without arguments.
     */
    private String mUrl;

    public static ImageViewerFragment newInstance(String url) {
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads with getString.
        args.putSerializable("URL", url);
        imageViewerFragment.setArguments(args);
        return imageViewerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("URL");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        ToolBar toolbar = view.findViewById(R.id.toolbar);
        // One listener serves both the toolbar close button and taps on rl_content, so both leave
        // the viewer the same way.
        View.OnClickListener onCloseButtonClickListener = v -> Objects.requireNonNull(getActivity()).onBackPressed();
        toolbar.addRightButton(R.drawable.ic_close_white, onCloseButtonClickListener);
        PhotoView imageView = view.findViewById(R.id.image);
        RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        RelativeLayout rl_image = view.findViewById(R.id.rl_image);
        rl_content.setOnClickListener(onCloseButtonClickListener);
        // fit() waits until the PhotoView has been measured and resizes the image to it, and
        // centerCrop() then fills the view and trims what overflows.
        Picasso.get().load(mUrl).fit().centerCrop().into(imageView);
        new Shadow()
                .setCornerRadius(20)
                .setBackgroundColor(getContext(), R.color.white)
                .setAsBackgroundOf(rl_image);

        //change width on screens of 7 inches or more
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The diagonal in inches comes from the pixel size and the physical dpi. For example,
        // 1080x1920 px at 440 dpi is about 2.45 by 4.36 inches, about 5.0 inches diagonal, so the
        // card keeps its layout size.
        double widthInches = (double) width / metrics.xdpi;
        double heightInches = (double) height / metrics.ydpi;
        double screenInch = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        if (screenInch >= 7) {
            ViewGroup.LayoutParams imageViewerParams = rl_image.getLayoutParams();
            // The card becomes 1/3.5 of the screen width, with a height about 1.435 times that. A
            // 1400 px wide screen gives 400 px by about 574 px, and the int casts truncate.
            double scaledWidth = width / 3.5;
            imageViewerParams.width = (int) scaledWidth;
            imageViewerParams.height = (int) (scaledWidth * 1.435);
            rl_image.setLayoutParams(imageViewerParams);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen to analytics once its view exists.
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: ImageViewer", ImageViewerFragment.class);
    }
}
