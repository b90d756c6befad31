/*
 * Hands out one shared HSCFetcher and one shared MamaFetcher, both built from the same application
 * context and NetworkApi.
 */
package edu.evsanix.selfcare.network.fetchers;

import android.content.Context;

import edu.evsanix.selfcare.network.NetworkApi;

/**
 * BaseFetcher provides lazily created
 * MamaFetcher and HSCFetcher instances.
 */
@Deprecated
public class BaseFetcher {

    private final Context mContext;
    private final NetworkApi mNetworkApi;
    private HSCFetcher mHSCFetcher;
    private MamaFetcher mMamaFetcher;

    public BaseFetcher(Context context, NetworkApi networkApi) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // Activity.
        mContext = context.getApplicationContext();
        mNetworkApi = networkApi;
    }

    /**
     * The fetcher is created on the first call, and the same instance is returned afterwards; the
     * null check has no locking.
     */
    public HSCFetcher getHSCFetcher() {
        if (mHSCFetcher == null) {
            mHSCFetcher = new HSCFetcher(mContext, mNetworkApi);
        }
        return mHSCFetcher;
    }

    public MamaFetcher getMamaFetcher() {
        if (mMamaFetcher == null) {
            mMamaFetcher = new MamaFetcher(mContext, mNetworkApi);
        }
        return mMamaFetcher;
    }
}
