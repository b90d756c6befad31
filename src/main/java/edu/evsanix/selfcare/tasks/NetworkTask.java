package edu.evsanix.selfcare.tasks;

import android.os.AsyncTask;

/**
 * Runs doNetworkAction in the background. A thrown exception is kept in exception and the
 * result is then null.
 */
public abstract class NetworkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Exception exception;

    protected abstract Result doNetworkAction(Params... params) throws Exception;

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doNetworkAction(params);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }
}
