/*
 * Ends the desk-event chain by consuming events of link type 0 with no action.
 */
package ir.talneto.gajino.chains.deskevent;

import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;

public class NoneChainAction implements IChainEvent {
    private IChainEvent nextChain;

    public NoneChainAction() {
    }

    @Override
    public void handle(DeskEventSingle deskEventSingle) {
        // link type 0 means no action; anything else is passed on
        if (deskEventSingle == null || deskEventSingle.deskEventLinkType != 0) {
            if (nextChain != null) {
                nextChain.handle(deskEventSingle);
            } else {
                // Within DeskEventChainAction this link has no successor, so an event type other
                // than 0, 1 or 2 ends here with IllegalArgumentException.
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {
        this.nextChain = nextChain;
    }

}
