/*
 * Stand-in for Tencent YSDK's login result, written from this project's calls.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public String pf = "";
    public String pf_key = "";
    public String open_id = "";
    public String accessToken = "";
    public String payToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform + ", pf=" + pf
                + ", pf_key=" + pf_key + ", open_id=" + open_id + "}";
    }
}
