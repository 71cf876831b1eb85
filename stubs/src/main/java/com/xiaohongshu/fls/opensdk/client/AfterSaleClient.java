/*
 * execute overwrites the request's method, app id, timestamp in seconds, version, token and md5
 * sign, then posts it as JSON. It turns the answer into a BaseResponse: the data when success is
 * true, otherwise error_msg and error_code, or else msg and code, as strings. An answer that
 * fastjson cannot parse, or that parses to null, becomes an IOException. post reads the error
 * stream for status 400 and up, and returns an empty string when no stream comes.
 */
package com.xiaohongshu.fls.opensdk.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xiaohongshu.fls.opensdk.entity.BaseResponse;
import com.xiaohongshu.fls.opensdk.entity.afterSale.request.GetAfterSaleDetailRequest;
import com.xiaohongshu.fls.opensdk.entity.afterSale.response.GetAfterSaleDetailResponse;

/**
 * Stand-in for the Xiaohongshu open SDK's com.xiaohongshu.fls.opensdk.client.AfterSaleClient: signs a request the
 * SDK's way (sign = md5(method + "?appId=..&timestamp=..&version=.." + appSecret), timestamp in seconds),
 * POSTs it as JSON to the gateway URL given to the client and reads the answer
 * {"success":..,"code":..,"msg":..,"data":{..}} (error_code/error_msg also read) with fastjson.
 * Members are those that csmsapi calls.
 */
public class AfterSaleClient {

    private final String url;
    private final String appId;
    private final String version;
    private final String appSecret;

    public AfterSaleClient(String url, String appId, String version, String appSecret) {
        this.url = url;
        this.appId = appId;
        this.version = version;
        this.appSecret = appSecret;
    }

    public BaseResponse<GetAfterSaleDetailResponse> execute(GetAfterSaleDetailRequest request, String accessToken)
            throws IOException {
        request.setMethod("afterSale.getAfterSaleDetail");
        request.setAppId(appId);
        request.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
        request.setVersion(version);
        request.setAccessToken(accessToken);
        request.setSign(md5(request.getMethod() + "?appId=" + appId + "&timestamp=" + request.getTimestamp()
                + "&version=" + version + appSecret));

        String answer = post(JSON.toJSONString(request));
        JSONObject body;
        try {
            body = JSON.parseObject(answer);
        } catch (JSONException e) {
            throw new IOException("Xiaohongshu gateway answered no JSON: " + answer, e);
        }
        if (body == null) {
            throw new IOException("Xiaohongshu gateway answered nothing");
        }
        BaseResponse<GetAfterSaleDetailResponse> response = new BaseResponse<>();
        if (Boolean.TRUE.equals(body.getBoolean("success"))) {
            JSONObject data = body.getJSONObject("data");
            response.setSuccessResponse(data == null ? null : data.toJavaObject(GetAfterSaleDetailResponse.class));
        } else {
            response.setFailResponse(
                    Objects.toString(body.containsKey("error_msg") ? body.get("error_msg") : body.get("msg"), ""),
                    Objects.toString(body.containsKey("error_code") ? body.get("error_code") : body.get("code"), ""));
        }
        return response;
    }

    private String post(String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = stream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
