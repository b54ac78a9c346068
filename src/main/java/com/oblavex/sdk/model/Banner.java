package com.oblavex.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Banner {
    @SerializedName("err_code")
    private int code = 0;

    @SerializedName("api")
    private String api = "";

    @SerializedName("updatetime")
    private int updatetime = 0;

    @SerializedName("images_url")
    private String images_url = "";

    @SerializedName("first")
    private int first = 0;

    @SerializedName("images_count")
    private int images_count = 0;

    @SerializedName("images")
    private List<GameBanner> image_list = new ArrayList<>();

    /**
     * System Code
     * 200 : Sucess
     * 9000 : DB Fail
     * 9991 : Not Data
     * 9998 : Not Enough
     * 9001 : Data leng over
     * 9101 : 버전체크
     * 9992 : UPDATE Fail
     * 9993 : DELETE Fail
     */
    public int getCode() {
        return code;
    }

    /**
     * API Name
     */
    public String getRsApiName() {
        return api;
    }

    /**
     * 풀사이즈 배너 리스트 업데이트 시간
     */
    public int getUpdatetime() {
        return updatetime;
    }

    /**
     * 이미지 들어있는 서버 주소
     */
    public String getBaseUrl() {
        return images_url;
    }

    /**
     * 보여주기 시작하는 이미지 인덱스
     */
    public int getFirstIdx() {
        return first;
    }

    /**
     * 총 보여줄 이미지 갯수
     */
    public int getImagesCount() {
        return images_count;
    }

    /**
     * 각 이미지별 정보리스트
     */
    public List<GameBanner> getImageList() {
        return image_list;
    }
}
