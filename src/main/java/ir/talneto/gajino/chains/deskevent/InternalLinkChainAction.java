/*
 * Handles desk events of link type 1 by passing them through a second chain of sixteen handlers,
 * built fresh on every call. The event enters at BookDetailChain and moves down the links in
 * wiring order until one acts. Events of any other type, or null, go to this object's own
 * successor, which DeskEventChainAction sets to NoneChainAction.
 */
package ir.talneto.gajino.chains.deskevent;

import ir.talneto.gajino.chains.deskevent.internallink.BookDetailChain;
import ir.talneto.gajino.chains.deskevent.internallink.BookLibraryChain;
import ir.talneto.gajino.chains.deskevent.internallink.BookStoreChain;
import ir.talneto.gajino.chains.deskevent.internallink.ContactUsChain;
import ir.talneto.gajino.chains.deskevent.internallink.DeskChain;
import ir.talneto.gajino.chains.deskevent.internallink.EditProfileChain;
import ir.talneto.gajino.chains.deskevent.internallink.ExamNightChain;
import ir.talneto.gajino.chains.deskevent.internallink.HelpDeskChain;
import ir.talneto.gajino.chains.deskevent.internallink.InviteFriendsChain;
import ir.talneto.gajino.chains.deskevent.internallink.JourneyChain;
import ir.talneto.gajino.chains.deskevent.internallink.NoteBookChain;
import ir.talneto.gajino.chains.deskevent.internallink.OnlineExamChain;
import ir.talneto.gajino.chains.deskevent.internallink.PackageChain;
import ir.talneto.gajino.chains.deskevent.internallink.SelfExamChain;
import ir.talneto.gajino.chains.deskevent.internallink.SettingUpdateChain;
import ir.talneto.gajino.chains.deskevent.internallink.WebChain;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;

public class InternalLinkChainAction implements IChainEvent {
    private IChainEvent nextChain;

    public InternalLinkChainAction() {
    }

    @Override
    public void handle(DeskEventSingle deskEventSingle) {
        // For type 1 the outer successor is never called; what happens to the event is decided
        // only by the inner chain.
        if (deskEventSingle != null && deskEventSingle.deskEventLinkType == 1) {
            // Creation order does not matter here; the setNextChain calls below fix the order in
            // which handlers are tried.
            IChainEvent chain1 = new BookDetailChain();
            IChainEvent chain2 = new BookLibraryChain();
            IChainEvent chain3 = new BookStoreChain();
            IChainEvent chain4 = new ContactUsChain();
            IChainEvent chain5 = new DeskChain();
            IChainEvent chain6 = new EditProfileChain();
            IChainEvent chain7 = new JourneyChain();
            IChainEvent chain8 = new NoteBookChain();
            IChainEvent chain9 = new PackageChain();
            IChainEvent chain10 = new SelfExamChain();
            IChainEvent chain11 = new SettingUpdateChain();
            IChainEvent chain12 = new InviteFriendsChain();
            IChainEvent chain13 = new OnlineExamChain();
            IChainEvent chain14 = new ExamNightChain();
            IChainEvent chain15 = new WebChain();
            IChainEvent chain16 = new HelpDeskChain();

            // Each link gets exactly one successor, forming a single line. An earlier link gets
            // the first chance, so moving a link can change which handler acts when more than one
            // would.
            chain1.setNextChain(chain2);
            chain2.setNextChain(chain3);
            chain3.setNextChain(chain4);
            chain4.setNextChain(chain5);
            chain5.setNextChain(chain6);
            chain6.setNextChain(chain7);
            chain7.setNextChain(chain8);
            chain8.setNextChain(chain9);
            chain9.setNextChain(chain10);
            chain10.setNextChain(chain11);
            chain11.setNextChain(chain12);
            chain12.setNextChain(chain13);
            chain13.setNextChain(chain14);
            chain14.setNextChain(chain15);
            // HelpDeskChain, the last link, is given no successor here.
            chain15.setNextChain(chain16);
            // Only the head is called directly; every other link is reached only by forwarding.
            chain1.handle(deskEventSingle);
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
