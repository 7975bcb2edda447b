/*
 * Dispatches a notification with a non-empty page and action through fifteen screen handlers
 * linked in a fixed order, starting at the desk handler. The first handler that accepts the action
 * acts and stops the walk; each other handler passes it along. The chain is rebuilt on every call,
 * and all of its handlers share the same activity. Input with an empty field goes to this object's
 * own next link instead.
 */
package ir.talneto.gajino.chains.notification;

import android.text.TextUtils;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;

public class PushNotificationDecidePushChainNotification implements IChainNotification {

    private IChainNotification nextChain;
    private MainActivity context;


    /**
     * Package-private, so only code in this package can build it.
     */
    PushNotificationDecidePushChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String page, String action, NotificationExtraDataModel notificationExtraDataModel) {

        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(page)) {


            IChainNotification chainDesk = new DeskChainNotification(context);
            IChainNotification chainEditProfile = new EditProfileChainNotification(context);
            IChainNotification chainPackage = new PackageChainNotification(context);
            IChainNotification chainSettingUpdate = new SettingUpdateChainNotification(context);
            IChainNotification chainContactUs = new ContactUsChainNotification(context);
            IChainNotification chainSelfExam = new SelfExamChainNotification(context);
            IChainNotification chainNoteBook = new NoteBookChainNotification(context);
            IChainNotification chainBookLibrary = new BookLibraryChainNotification(context);
            IChainNotification chainBookStore = new BookStoreChainNotification(context);
            IChainNotification chainBookDetail = new BookDetailChainNotification(context);
            IChainNotification chainJourney = new JourneyChainNotification(context);
            IChainNotification chainInviteFriend = new InviteFriendsChainNotification(context);
            IChainNotification chainOnlineExam = new OnlineExamChainNotification(context);
            IChainNotification chainExamNight = new ExamNightChainNotification(context);
            // Held as its concrete type and never given a next link here, so it closes the chain.
            HelpDeskChainNotification chainHelpDesk = new HelpDeskChainNotification(context);


            // Linking order is matching order: if two handlers accepted the same action, the
            // earlier one would take it. For example, the desk handler gets its chance before the
            // help desk handler.
            chainDesk.setNextChain(chainEditProfile);
            chainEditProfile.setNextChain(chainPackage);
            chainPackage.setNextChain(chainSettingUpdate);
            chainSettingUpdate.setNextChain(chainContactUs);
            chainContactUs.setNextChain(chainSelfExam);
            chainSelfExam.setNextChain(chainNoteBook);
            chainNoteBook.setNextChain(chainBookLibrary);
            chainBookLibrary.setNextChain(chainBookStore);
            chainBookStore.setNextChain(chainBookDetail);
            chainBookDetail.setNextChain(chainJourney);
            chainJourney.setNextChain(chainInviteFriend);
            chainInviteFriend.setNextChain(chainOnlineExam);
            chainOnlineExam.setNextChain(chainExamNight);
            chainExamNight.setNextChain(chainHelpDesk);

            // Only the head is called. Each later handler runs only if every handler before it
            // passed the action on.
            chainDesk.handle(page, action, notificationExtraDataModel);

        } else if (this.nextChain != null) {
            this.nextChain.handle(page, action, notificationExtraDataModel);
        } else {
            // Thrown when page or action is empty and no next link exists.
            throw new IllegalArgumentException("not valid arguments");
        }

    }

    @Override
    public void setNextChain(IChainNotification nextChain) {
        this.nextChain = nextChain;
    }
}
