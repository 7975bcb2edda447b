/*
 * Inflates the toolbar layout into itself, looks up its title, avatar, help, logo, close, star and
 * notification views, and hands the help and avatar views to callers through getters. prepareTitle
 * loads the saved avatar into the avatar view and makes the notification icon and star area open
 * full-screen fragments. The click handlers cast the context given to the constructor to
 * MainActivity, so they work only when the widget is created with that activity as its context.
 * prepareTitle is a separate call after construction: until it runs, the avatar stays as the
 * layout shows it and taps on those views do nothing.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.MainActivity;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.notification.NotificationFragment;
import ir.talneto.gajino.ui.profile.wallet.WalletFragment;

public class ToolbarWidget extends LinearLayout {
    private TextView toolbarTitleTextView;
    private ImageView profileImageView;
    private ImageView imgHelp;
    private ImageView toolbarLogoImageView;
    private ImageView closeImageView;
    private AppCompatTextView starCount;
    private LinearLayout starLayout;
    private AppCompatImageView hasNewNotificationImg;
    private AppCompatImageView notificationImg;
    /**
     * Context from the constructor, kept so the click handlers in prepareTitle can cast it to
     * MainActivity.
     */
    private Context context;

    public ToolbarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Passing this as parent attaches the inflated children here, so every findViewById below
        // searches them.
        inflate(context, R.layout.toolbar_main, this);
        toolbarTitleTextView = findViewById(R.id.txt_title);
        profileImageView = findViewById(R.id.profile_image_view);
        imgHelp = findViewById(R.id.img_help);
        toolbarTitleTextView = findViewById(R.id.txt_title);
        toolbarLogoImageView = findViewById(R.id.tool_bar_logo_image_view);
        closeImageView = findViewById(R.id.img_close);
        ImageView imgBack = findViewById(R.id.img_back);
        starCount = findViewById(R.id.tvStarCount);
        starLayout = findViewById(R.id.star_layout);
        hasNewNotificationImg = findViewById(R.id.img_no_han_new_notifi);
        notificationImg = findViewById(R.id.img_notification);

    }

    public ImageView getImgHelp() {
        return imgHelp;
    }

    public ImageView getProfileIconImageView() {
        return profileImageView;
    }


    /**
     * Each call reloads the avatar and replaces both click listeners, so calling it again is
     * harmless.
     */
    public void prepareTitle() {
        // The avatar URL defaults to null when nothing is saved; the placeholder drawable is shown
        // until an image is loaded.
        String userAvatarImage = SettingHelper.getString(getContext(), SettingHelper.USER_AVATAR_IMAGE, null);
        // fit() scales the image to the avatar view's measured size, so the load waits until that
        // view has been laid out.
        Picasso.get().load(userAvatarImage).placeholder(R.drawable.angry_bird).fit().into(profileImageView);

        String userLogoImageUrl = SettingHelper.getString(App.getInstance(), SettingHelper.USER_LOGO_IMAGE, "");

        // A tap on the notification icon shows NotificationFragment, using its simple class name
        // as the tag.
        notificationImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).showFullFragment(new NotificationFragment(),
                        NotificationFragment.class.getSimpleName());

            }
        });
        // A tap anywhere in the star area shows WalletFragment the same way.
        starLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).showFullFragment(new WalletFragment(),
                        WalletFragment.class.getSimpleName());
            }
        });

    }

}
