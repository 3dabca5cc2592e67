// Stand-in for the ad SDK request slot: holds what the builder was given.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's AdSlot offers public getters such as getCodeId; this stub instead keeps its fields
 * package-private, with no getters.
 */
public final class AdSlot {
    String codeId;
    int imageWidth;
    int imageHeight;
    boolean supportDeepLink;
    int adCount = 1;
    float expressWidth;
    float expressHeight;
    String rewardName;
    int rewardAmount;
    int orientation;

    public static final class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) {
            s.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            s.imageWidth = width;
            s.imageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            s.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            s.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            s.expressWidth = width;
            s.expressHeight = height;
            return this;
        }

        public Builder setRewardName(String name) {
            s.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            s.rewardAmount = amount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            s.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}
