/*
 * Opens the link of a desk event whose link type is 2 in a custom tab, and forwards every other or
 * null event.
 */
package ir.talneto.gajino.chains.deskevent;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.util.CommonUtils;

public class ExternalLinkChainAction implements IChainEvent {
    private IChainEvent nextChain;

    public ExternalLinkChainAction() {
    }

    @Override
    public void handle(DeskEventSingle deskEventSingle) {
        if (deskEventSingle != null && deskEventSingle.deskEventLinkType == 2) {
            // Uses the application context from App, so no activity reference is needed;
            // deskEventLink is passed unchanged.
            CommonUtils.showCustomTab(App.getInstance().getApplicationContext(), deskEventSingle.deskEventLink);
        } else {
            if (nextChain != null) {
                nextChain.handle(deskEventSingle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {
        this.nextChain = nextChain;
    }

}
