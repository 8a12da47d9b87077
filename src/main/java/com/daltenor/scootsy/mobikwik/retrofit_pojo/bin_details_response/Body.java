/*
 * Body of a BIN lookup reply: the allowed authentication modes, the BinDetail, a low-success-rate
 * marker, an icon URL, and result info taken from paytm_modes_response.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.HasLowSuccess;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Body {

    @SerializedName("authModes")
    private List<String> mAuthModes;
    @SerializedName("binDetail")
    private BinDetail mBinDetail;
    @SerializedName("hasLowSuccessRate")
    private HasLowSuccess mHasLowSuccessRate;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("resultInfo")
    private ResultInfo mResultInfo;

    public List<String> getAuthModes() {
        return mAuthModes;
    }

    public BinDetail getBinDetail() {
        return mBinDetail;
    }

    /**
     * Returns the HasLowSuccess field typed as Object, so callers cast it to reach its members.
     */
    public Object getHasLowSuccessRate() {
        return mHasLowSuccessRate;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public ResultInfo getResultInfo() {
        return mResultInfo;
    }

}
