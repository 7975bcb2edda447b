package ir.talneto.gajino.util;

import ir.talneto.gajino.util.livedata.SingleLiveEvent;

/**
 * The result of a one-shot action (a request the screen started). Like SingleLiveEvent, each result
 * posted, null included, reaches the screen once.
 */
public class ActionLiveData<T> extends SingleLiveEvent<T> {
}
