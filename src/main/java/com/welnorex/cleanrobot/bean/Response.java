/*
 * Reply object filled from the native JSON. It has getters only, so callers read result, errstr
 * and info but never change them. info stays a raw JsonObject for each command's own fields.
 */
package com.welnorex.cleanrobot.bean;

import com.google.gson.JsonObject;

/**
 * A native reply: {"result":…,"errstr":…,"info":{…}}. Result 0 is success.
 */
public class Response {
    private int result;
    private String errstr;
    private JsonObject info;

    public int getResult() {
        return result;
    }

    public String getErrstr() {
        return errstr;
    }

    public JsonObject getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Response{result=" + result + ", errstr=" + errstr + ", info=" + info + "}";
    }
}
