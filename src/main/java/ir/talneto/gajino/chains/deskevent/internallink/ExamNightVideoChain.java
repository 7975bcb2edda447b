/*
 * Matches the same examnight substring as ExamNightChain and behaves the same way: the final path
 * segment becomes the video id, and an OnlineExamVideoFragment is pushed full-size unless one is
 * current. Unmatched links go to the successor or end in IllegalArgumentException.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.examnight.ExamNightFragment;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.util.CommonUtils;

public class ExamNightVideoChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("examnight")) {
            // Split drops trailing empty strings, so examnight/9/ and examnight/9 both yield 9.
            String[] arr = deskEventSingle.deskEventLink.split("/");
            int videoId = Integer.parseInt(arr[arr.length - 1]);

            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity , OnlineExamVideoFragment.class.getSimpleName())){

                // The fragment is pushed under the ExamNightFragment simple name as its tag, not
                // its own class name.
                activity.pushFullFragment(OnlineExamVideoFragment.newInstance(videoId , "شب امتحان")
                        , ExamNightFragment.class.getSimpleName());

            }
        }else {
            if (nextChain != null) {

                nextChain.handle(deskEventSingle);

            }else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {

        this.nextChain = nextChain;

    }

}
