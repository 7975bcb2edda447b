package ir.talneto.gajino.util.livedata;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event (a toast, a navigation) reaches the screen once: a screen that is rebuilt does not see it again. */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    private static LifecycleOwner started() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.STARTED);
        return owner;
    }

    @Test
    public void deliversEachValueOnceAcrossObservers() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> rebuilt = new ArrayList<>();

        event.observe(started(), first::add);
        event.setValue("saved");
        // A screen rebuilt later observes the same LiveData: the old event is not handed out again.
        event.observe(started(), rebuilt::add);
        assertEquals(List.of("saved"), first);
        assertEquals(List.of(), rebuilt);
    }

    @Test
    public void anEventSetBeforeObservingIsDeliveredOnceWhenObserved() {
        SingleLiveEvent<Void> event = new SingleLiveEvent<>();
        int[] calls = {0};
        event.call();
        event.observe(started(), v -> calls[0]++);
        event.observe(started(), v -> calls[0]++);
        assertEquals(1, calls[0]);
    }
}
