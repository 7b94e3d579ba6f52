/*
 * Holds 26 settings, strings and flags whose names cover ads, external endpoints, a privacy policy
 * and app version updates, and moves them across Parcels. writeToParcel writes 17 strings, 3
 * booleans as bytes, one int, then 5 more strings. The Parcel constructor reads them back in
 * exactly that order, and CREATOR calls it to rebuild an instance. Getters and setters are plain
 * field access with no checks or defaults, and toString lists every field in a different order
 * from the parcel layout.
 */
package com.ixsavo.control.androidtv.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteConfigModel implements Parcelable {
    /**
     * Companion has only a private constructor and no members, so this instance carries no state
     * or behaviour.
     */
    public static final Companion Companion = new Companion();

    /**
     * Android's Parcelable contract finds this static field by the name CREATOR; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Parcelable.Creator<RemoteConfigModel> CREATOR = new Parcelable.Creator<RemoteConfigModel>() {
        @Override
        public RemoteConfigModel createFromParcel(Parcel parcel) {
            return new RemoteConfigModel(parcel);
        }

        @Override
        public RemoteConfigModel[] newArray(int size) {
            return new RemoteConfigModel[size];
        }
    };
    /**
     * Each ad format has two independent string slots, 1 and 2; nothing in this class links them
     * or picks between them.
     */
    private String adAppId;
    private String adAppOpenAdId1;
    private String adAppOpenAdId2;
    private String adBannerAdId1;
    private String adBannerAdId2;
    private String adInterstitialAdId1;
    private String adInterstitialAdId2;
    private String adNativeAdId1;
    private String adNativeAdId2;
    private String adRewardAdId1;
    private String adRewardAdId2;
    private boolean appSuspend;
    private String bannerCustom;
    private String externalPrimaryAPI;
    private String externalThirdAPI;
    private String interstitialCustom;
    private String nativeCustom;
    private String openAdCustom;
    private String privacyPolicy;
    private boolean versionCheck;
    /**
     * versionCode is the only int field and stays 0 until set or read from a parcel.
     */
    private int versionCode;
    private String versionDownloadUrl;
    private boolean versionForceUpdate;
    private String versionName;
    private String versionUpdateMsg;
    private String versionUpdateMsgImage;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Leaves every String null, every boolean false and versionCode 0 until the setters fill them.
     */
    public RemoteConfigModel() {
    }

    /**
     * Reads must mirror writeToParcel field for field, because one read out of place shifts every
     * later value. Example: with versionCheck true and versionForceUpdate false, bytes 1 then 0
     * come back as true then false.
     */
    public RemoteConfigModel(Parcel parcel) {
        this.privacyPolicy = parcel.readString();
        this.adAppId = parcel.readString();
        this.adBannerAdId1 = parcel.readString();
        this.adBannerAdId2 = parcel.readString();
        this.adInterstitialAdId1 = parcel.readString();
        this.adInterstitialAdId2 = parcel.readString();
        this.adRewardAdId1 = parcel.readString();
        this.adRewardAdId2 = parcel.readString();
        this.adAppOpenAdId1 = parcel.readString();
        this.adAppOpenAdId2 = parcel.readString();
        this.adNativeAdId1 = parcel.readString();
        this.adNativeAdId2 = parcel.readString();
        this.externalPrimaryAPI = parcel.readString();
        this.versionName = parcel.readString();
        this.versionDownloadUrl = parcel.readString();
        this.versionUpdateMsg = parcel.readString();
        this.versionUpdateMsgImage = parcel.readString();
        // Booleans travel as single bytes because writeToParcel uses writeByte, and any nonzero
        // byte reads as true; these reads must stay after the 17 strings and before the int.
        this.versionCheck = parcel.readByte() != 0;
        this.versionForceUpdate = parcel.readByte() != 0;
        this.appSuspend = parcel.readByte() != 0;
        this.versionCode = parcel.readInt();
        // These five strings follow the int in the stream, so a new field has to be appended at
        // the end both here and in writeToParcel.
        this.externalThirdAPI = parcel.readString();
        this.bannerCustom = parcel.readString();
        this.interstitialCustom = parcel.readString();
        this.nativeCustom = parcel.readString();
        this.openAdCustom = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored value unchanged, so a String getter yields null for a field never
     * set or parcelled as null.
     */
    public final String getAdAppId() {
        return this.adAppId;
    }

    public final String getAdAppOpenAdId1() {
        return this.adAppOpenAdId1;
    }

    public final String getAdAppOpenAdId2() {
        return this.adAppOpenAdId2;
    }

    public final String getAdBannerAdId1() {
        return this.adBannerAdId1;
    }

    public final String getAdBannerAdId2() {
        return this.adBannerAdId2;
    }

    public final String getAdInterstitialAdId1() {
        return this.adInterstitialAdId1;
    }

    public final String getAdInterstitialAdId2() {
        return this.adInterstitialAdId2;
    }

    public final String getAdNativeAdId1() {
        return this.adNativeAdId1;
    }

    public final String getAdNativeAdId2() {
        return this.adNativeAdId2;
    }

    public final String getAdRewardAdId1() {
        return this.adRewardAdId1;
    }

    public final String getAdRewardAdId2() {
        return this.adRewardAdId2;
    }

    /**
     * Boolean getters use the get prefix rather than is, so callers use getAppSuspend,
     * getVersionCheck and getVersionForceUpdate.
     */
    public final boolean getAppSuspend() {
        return this.appSuspend;
    }

    public final String getBannerCustom() {
        return this.bannerCustom;
    }

    public final String getExternalPrimaryAPI() {
        return this.externalPrimaryAPI;
    }

    public final String getExternalThirdAPI() {
        return this.externalThirdAPI;
    }

    public final String getInterstitialCustom() {
        return this.interstitialCustom;
    }

    public final String getNativeCustom() {
        return this.nativeCustom;
    }

    public final String getOpenAdCustom() {
        return this.openAdCustom;
    }

    public final String getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public final boolean getVersionCheck() {
        return this.versionCheck;
    }

    /**
     * Returns 0 on a default-constructed instance.
     */
    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionDownloadUrl() {
        return this.versionDownloadUrl;
    }

    public final boolean getVersionForceUpdate() {
        return this.versionForceUpdate;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final String getVersionUpdateMsg() {
        return this.versionUpdateMsg;
    }

    public final String getVersionUpdateMsgImage() {
        return this.versionUpdateMsgImage;
    }

    /**
     * Setters store the argument as given, null and empty strings included, and a later
     * writeToParcel sends the new value.
     */
    public final void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public final void setAdAppOpenAdId1(String adAppOpenAdId1) {
        this.adAppOpenAdId1 = adAppOpenAdId1;
    }

    public final void setAdAppOpenAdId2(String adAppOpenAdId2) {
        this.adAppOpenAdId2 = adAppOpenAdId2;
    }

    public final void setAdBannerAdId1(String adBannerAdId1) {
        this.adBannerAdId1 = adBannerAdId1;
    }

    public final void setAdBannerAdId2(String adBannerAdId2) {
        this.adBannerAdId2 = adBannerAdId2;
    }

    public final void setAdInterstitialAdId1(String adInterstitialAdId1) {
        this.adInterstitialAdId1 = adInterstitialAdId1;
    }

    public final void setAdInterstitialAdId2(String adInterstitialAdId2) {
        this.adInterstitialAdId2 = adInterstitialAdId2;
    }

    public final void setAdNativeAdId1(String adNativeAdId1) {
        this.adNativeAdId1 = adNativeAdId1;
    }

    public final void setAdNativeAdId2(String adNativeAdId2) {
        this.adNativeAdId2 = adNativeAdId2;
    }

    public final void setAdRewardAdId1(String adRewardAdId1) {
        this.adRewardAdId1 = adRewardAdId1;
    }

    public final void setAdRewardAdId2(String adRewardAdId2) {
        this.adRewardAdId2 = adRewardAdId2;
    }

    /**
     * writeToParcel writes this flag as byte 1 for true and 0 for false.
     */
    public final void setAppSuspend(boolean appSuspend) {
        this.appSuspend = appSuspend;
    }

    public final void setBannerCustom(String bannerCustom) {
        this.bannerCustom = bannerCustom;
    }

    public final void setExternalPrimaryAPI(String externalPrimaryAPI) {
        this.externalPrimaryAPI = externalPrimaryAPI;
    }

    public final void setExternalThirdAPI(String externalThirdAPI) {
        this.externalThirdAPI = externalThirdAPI;
    }

    public final void setInterstitialCustom(String interstitialCustom) {
        this.interstitialCustom = interstitialCustom;
    }

    public final void setNativeCustom(String nativeCustom) {
        this.nativeCustom = nativeCustom;
    }

    public final void setOpenAdCustom(String openAdCustom) {
        this.openAdCustom = openAdCustom;
    }

    public final void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public final void setVersionCheck(boolean versionCheck) {
        this.versionCheck = versionCheck;
    }

    /**
     * Any int is accepted, negative values included; writeToParcel sends it with writeInt.
     */
    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionDownloadUrl(String versionDownloadUrl) {
        this.versionDownloadUrl = versionDownloadUrl;
    }

    public final void setVersionForceUpdate(boolean versionForceUpdate) {
        this.versionForceUpdate = versionForceUpdate;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setVersionUpdateMsg(String versionUpdateMsg) {
        this.versionUpdateMsg = versionUpdateMsg;
    }

    public final void setVersionUpdateMsgImage(String versionUpdateMsgImage) {
        this.versionUpdateMsgImage = versionUpdateMsgImage;
    }

    @Override
    public String toString() {
        // The field order here differs from the parcel order, so this text says nothing about the
        // stream layout; null fields print as the text null.
        return "RemoteConfigModel(privacyPolicy=" + this.privacyPolicy + ", adAppId=" + this.adAppId + ", adBannerAdId1=" + this.adBannerAdId1 + ", adBannerAdId2=" + this.adBannerAdId2 + ", adInterstitialAdId1=" + this.adInterstitialAdId1 + ", adInterstitialAdId2=" + this.adInterstitialAdId2 + ", adRewardAdId1=" + this.adRewardAdId1 + ", adRewardAdId2=" + this.adRewardAdId2 + ", adAppOpenAdId1=" + this.adAppOpenAdId1 + ", adAppOpenAdId2=" + this.adAppOpenAdId2 + ", adNativeAdId1=" + this.adNativeAdId1 + ", adNativeAdId2=" + this.adNativeAdId2 + ", versionCheck=" + this.versionCheck + ", versionForceUpdate=" + this.versionForceUpdate + ", appSuspend=" + this.appSuspend + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", externalPrimaryAPI=" + this.externalPrimaryAPI + ", versionDownloadUrl=" + this.versionDownloadUrl + ", versionUpdateMsg=" + this.versionUpdateMsg + ", versionUpdateMsgImage=" + this.versionUpdateMsgImage + ", externalThirdAPI=" + this.externalThirdAPI + ", bannerCustom=" + this.bannerCustom + ", interstitialCustom=" + this.interstitialCustom + ", nativeCustom=" + this.nativeCustom + ", openAdCustom=" + this.openAdCustom + ')';
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.privacyPolicy);
        dest.writeString(this.adAppId);
        dest.writeString(this.adBannerAdId1);
        dest.writeString(this.adBannerAdId2);
        dest.writeString(this.adInterstitialAdId1);
        dest.writeString(this.adInterstitialAdId2);
        dest.writeString(this.adRewardAdId1);
        dest.writeString(this.adRewardAdId2);
        dest.writeString(this.adAppOpenAdId1);
        dest.writeString(this.adAppOpenAdId2);
        dest.writeString(this.adNativeAdId1);
        dest.writeString(this.adNativeAdId2);
        dest.writeString(this.externalPrimaryAPI);
        dest.writeString(this.versionName);
        dest.writeString(this.versionDownloadUrl);
        dest.writeString(this.versionUpdateMsg);
        dest.writeString(this.versionUpdateMsgImage);
        // True becomes 1 and false becomes 0.
        dest.writeByte(this.versionCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.versionForceUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.appSuspend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.versionCode);
        // Written after versionCode; moving any of these lines requires the same move in the
        // constructor.
        dest.writeString(this.externalThirdAPI);
        dest.writeString(this.bannerCustom);
        dest.writeString(this.interstitialCustom);
        dest.writeString(this.nativeCustom);
        dest.writeString(this.openAdCustom);
    }
}
