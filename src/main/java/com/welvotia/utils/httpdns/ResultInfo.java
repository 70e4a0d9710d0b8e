/*
 * Plain value object for one server reply, with public fields and a readable toString for logs.
 */
package com.welvotia.utils.httpdns;

/**
 * The SDK server's answer: {"code":..,"msg":..,"data":..}. A request that fails gets a non-zero
 * code and a message.
 */
public class ResultInfo {
    public int code;
    public String msg;
    public String data;

    public ResultInfo(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints, for example, ResultInfo{code=0, msg=ok, data={...}}.
        return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
