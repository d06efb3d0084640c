package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad settings for one ad position (/hsz/resource/get/adPlatform): whether ads are on (adSwitch, 1 = on),
 * how many may show a day (adCount), the minimum time between two (adIntervalTime), the kind of
 * ad (appType) and the ad networks to try, in priority order (platforms).
 */
public class SplashAdsBean implements Serializable {
    /**
     * 1 means on. An int that is never set stays 0, which is not the on value.
     */
    private int adSwitch;
    private int adCount;
    private long adIntervalTime;
    private String appType;
    /**
     * Has no initialiser, so it is null until set; callers must check it before walking the list.
     */
    private List<PlatformsBean> platforms;

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public long getAdIntervalTime() {
        return adIntervalTime;
    }

    public void setAdIntervalTime(long adIntervalTime) {
        this.adIntervalTime = adIntervalTime;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public List<PlatformsBean> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformsBean> platforms) {
        this.platforms = platforms;
    }

    /**
     * One ad network entry.
     */
    public static class PlatformsBean implements Serializable {
        /**
         * Ad network id (1 = Pangle, 2 = Tencent GDT, ...).
         */
        private int platformId;
        /**
         * Ad network name; failed networks are remembered by it.
         */
        private String platformName;
        /**
         * Id of this ad slot entry on the server.
         */
        private String adPlatformId;
        /**
         * App id registered with the ad network.
         */
        private String appId;
        /**
         * Ad slot id at the network.
         */
        private String adId;
        /**
         * Fallback slot id tried when adId gets no ad.
         */
        private String secAdId;
        /**
         * Comma-separated pad grades whose users get no ad from this network.
         */
        private String adShieldGrades;
        /**
         * False once the network failed today; defaults to true.
         */
        private boolean successful = true;

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getAdPlatformId() {
            return adPlatformId;
        }

        public void setAdPlatformId(String adPlatformId) {
            this.adPlatformId = adPlatformId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getSecAdId() {
            return secAdId;
        }

        public void setSecAdId(String secAdId) {
            this.secAdId = secAdId;
        }

        public String getAdShieldGrades() {
            return adShieldGrades;
        }

        public void setAdShieldGrades(String adShieldGrades) {
            this.adShieldGrades = adShieldGrades;
        }

        public boolean isSuccessful() {
            return successful;
        }

        /**
         * A plain field outside equals and hashCode, so flipping it leaves set and map membership
         * unchanged.
         */
        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }

        /**
         * Two entries are the same network slot when platform id, name and slot id match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also accepts subclasses and is false for null.
            if (!(o instanceof PlatformsBean)) {
                return false;
            }
            PlatformsBean that = (PlatformsBean) o;
            // Only platformId, platformName and adId take part; adPlatformId, appId, secAdId,
            // adShieldGrades and successful are ignored. An entry marked failed therefore still
            // equals a fresh copy of the same slot. TextUtils.equals treats two nulls as equal.
            return platformId == that.platformId
                    && android.text.TextUtils.equals(platformName, that.platformName)
                    && android.text.TextUtils.equals(adId, that.adId);
        }

        @Override
        public int hashCode() {
            // Built from the same three fields as equals, with a null string hashing to 0. Change
            // both together, or equal entries stop sharing a hash bucket.
            int result = platformId;
            result = 31 * result + (platformName == null ? 0 : platformName.hashCode());
            result = 31 * result + (adId == null ? 0 : adId.hashCode());
            return result;
        }
    }
}
