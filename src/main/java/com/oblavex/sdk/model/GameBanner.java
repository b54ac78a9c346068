/*
 * Holds one banner entry that Gson fills from the JSON keys idx, gamename, img, icon and store.
 * Keys missing from the JSON leave the initializer defaults, 0 or "". The getters return the
 * fields unchanged.
 */
package com.oblavex.sdk.model;

import com.google.gson.annotations.SerializedName;

public class GameBanner {
    @SerializedName("idx")
    private int img_index = 0;

    @SerializedName("gamename")
    private String subject = "";

    @SerializedName("img")
    private String image = "";

    @SerializedName("icon")
    private String icon = "";

    @SerializedName("store")
    private String store_URL = "";

    /**
     * 이미지버튼 인덱스값
     */
    public int getIndex() {
        return img_index;
    }

    /**
     * 이미지버튼 설명
     */
    public String getSubject() {
        return subject;
    }

    /**
     * 이미지주소
     */
    public String getImage() {
        return image;
    }

    /**
     * 아이콘 주소
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 구글마켓, 앱스토어
     */
    public String getStoreURL() {
        return store_URL;
    }
}
