package com.daltenor.scootsy.livedata;

import android.arch.lifecycle.MutableLiveData;

import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;

/**
 * App-wide values that screens observe: the latest app configuration and the landing source.
 */
public class LiveDataManager {

    private static final MutableLiveData<Data> sLiveDataAppUpdate = new MutableLiveData<>();
    private static final MutableLiveData<String> sLiveDataLandingSource = new MutableLiveData<>();

    public static MutableLiveData<Data> getLiveDataAppUpdate() {
        return sLiveDataAppUpdate;
    }

    public static MutableLiveData<String> getLiveDataLandingSource() {
        return sLiveDataLandingSource;
    }
}
