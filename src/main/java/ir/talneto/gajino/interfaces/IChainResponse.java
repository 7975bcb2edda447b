/*
 * Chain link that handles a WebResponse for an AndroidViewModel, using a Bundle of arguments, with
 * setNextChain naming its successor.
 */
package ir.talneto.gajino.interfaces;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.model.remote.api.WebResponse;

public interface IChainResponse<T> {
    void handle(AndroidViewModel viewModel, WebResponse<T> response, Bundle args);

    void setNextChain(IChainResponse<T> nextChain);
}
