/*
 * Turns every Retrofit response body into a BaseResp, whatever type the caller asked for. It reads
 * the body as text and decrypts it with the engine's AES key unless the text already contains
 * "status". It then takes the status code and message from either a nested "status" object or
 * top-level fields, and keeps the "data" object as a JSON string.
 */
package com.taltatec.resp.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.taltatec.TaltaTecEngine;
import com.taltatec.resp.BaseResp;
import com.taltatec.resp.Status;
import com.taltatec.utils.CipherUtil;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        BaseResp baseResp = new BaseResp();
        try {
            // Any occurrence of the word "status" in the raw body marks it as plaintext; every
            // other non-null body goes through decryption first.
            if (response != null && !response.contains("status")) {
                response = CipherUtil.decryptData(response, TaltaTecEngine.getInstance().getAesKey());
            }
            JSONObject data = new JSONObject(response);
            Status status = new Status();
            // Two layouts are accepted: status fields nested under a "status" object, or
            // statuscode and message at the top level; missing fields become 0 and "".
            if (data.optJSONObject("status") == null) {
                status.statuscode = data.optInt("statuscode");
                status.message = data.optString("message");
            } else {
                status.statuscode = data.getJSONObject("status").optInt("statuscode");
                status.message = data.getJSONObject("status").optString("message");
            }
            baseResp.setStatus(status);
            baseResp.originalResp = response;

            if (data.has("data")) {
                baseResp.setData(data.getJSONObject("data").toString());
            }
        } catch (Exception e) {
            // A failed decrypt or parse still yields a BaseResp with no status, carrying whatever
            // text was reached (the decrypted text if decryption succeeded).
            e.printStackTrace();
            baseResp.originalResp = response;
        }
        value.close();
        // The unchecked cast means callers always receive a BaseResp, so declared service return
        // types must be BaseResp.
        return (T) baseResp;
    }

}
