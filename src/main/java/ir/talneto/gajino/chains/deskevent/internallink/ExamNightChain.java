/*
 * Opens an exam-night video for any link containing examnight. The video id comes from the last
 * slash-separated segment, and the video is pushed full-size unless a video screen is already
 * current. Other links pass to the successor, with IllegalArgumentException when there is none.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.util.CommonUtils;

public class ExamNightChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("examnight")) {

            // For examnight/17 the split gives [examnight, 17] and 17 is parsed; a trailing slash
            // changes nothing because split drops trailing empty strings, and a non-numeric tail
            // throws NumberFormatException.
            String[] arr = deskEventSingle.deskEventLink.split("/");

            int videoId = Integer.parseInt(arr[arr.length - 1]);

            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity , OnlineExamVideoFragment.class.getSimpleName())) {

                // When a video screen is already showing, the link is ignored rather than
                // reloaded; the second argument is a fixed title string.
                activity.pushFullFragment(OnlineExamVideoFragment.newInstance(videoId , "شب امتحان")
                        ,OnlineExamVideoFragment.class.getSimpleName());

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
