/*
 * Sends signed JSON as an HTTP POST and reduces the reply to a `Result`: code 0 plus the body on
 * status 200, the status code plus the error body otherwise, or `ERROR_EXCEPTION` plus the
 * exception text when anything throws. `RequestThread` runs the same request on its own thread and
 * hands the result to a listener unless cancelled first. The app-list, connect and disconnect
 * helpers each build an `SWURLSign` from an `SWSign`'s endpoint and credentials plus a JSON body,
 * then start a `RequestThread`. Listener callbacks arrive on that worker thread.
 */
package com.fenvitia.play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问相关的
 */
public class SWHttp {
	
	private final static String TAG = "SWHttp";

    /**
     * Negative, so it cannot collide with the success code 0 or any HTTP status code.
     */
    public static final int ERROR_EXCEPTION = -100;
    
    public  interface OnResponseListener{
      /**
       * `result` is 0, an HTTP status, or `ERROR_EXCEPTION`, matching `Result.result`.
       */
      void onResponse(int result, String content);
    }

    /**
     * Supplies the key, secret, DES key, signing version and endpoint URLs that every request
     * helper passes to `SWURLSign.sign`.
     */
    public static interface SWSign{
        String getAppKey();	//公钥
        String getAppSecret();
        String getDesKey();//des
        String getAuthVer();//签名算法版本
        String getAppListURL();
        String getConnectURL();
        String getDisconnectURL();    	
    }
    
    /**
     * 同步访问接口
     * @param urlSign
     * @param timeout 毫秒
     * @return
     */
    public static Result request(SWURLSign urlSign, int timeout){
    	// Returns null here instead of a `Result`, so direct callers must check for it.
    	if(null == urlSign) {
    		return null;
    	}
        Result result = new Result();
    	try{
    		URL url = new URL(urlSign.getUrl());	
    		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setRequestMethod("POST");
    		// The same millisecond value bounds both the connect phase and each read.
    		conn.setReadTimeout(timeout);
    		conn.setConnectTimeout(timeout);
    		conn.setDoOutput(true);// 允许输出  
    		conn.setDoInput(true);
    		conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接  
    		conn.setRequestProperty("Charset", "UTF-8");  
    		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");  
    		conn.setRequestProperty("accept", "application/json");
    		String content = urlSign.getContent();
    		// A null or blank body is not written, so the POST goes out without content.
    		if(null != content && !"".equals(content.trim())) {
    			// Bytes are in the platform default charset; Content-Length counts bytes, not
    			// characters.
    			byte[] data = content.getBytes();//得到流的长度  
    			// 设置内容长度  
    			conn.setRequestProperty("Content-Length", String.valueOf(data.length));  
    			OutputStream outputStream = conn.getOutputStream();
    			outputStream.write(data); 
    			outputStream.flush();  
    			outputStream.close();
    		}
    		// Reading the status code completes the exchange if it has not happened yet.
    		int code = conn.getResponseCode();
       	 	// Only exactly 200 counts as success; any other code, including other 2xx codes, is
       	 	// reported as the result.
       	 	if(HttpURLConnection.HTTP_OK == code){
       	 		result.result = 0;  //200正确返回
       	 		result.content = responseToString(conn.getInputStream());		//正确的回复内容
       	 	}
       	 	else{ 
       			result.result = code; //不是200说明有错误, 就是error条目
       			result.content = responseToString(conn.getErrorStream());//错误内容
       	 	}
    		
    	}catch(Exception e){
            e.printStackTrace();
    		result.result = ERROR_EXCEPTION;
    		result.content = e.toString();
    		SWLog.e(TAG, "request, failed:(" + result.result + "), " + result.content);
        }
    	return result;
    }
        
    /**
     * 将数据流转为字符串 
     * @param is
     * @return
     */
    private static String responseToString(InputStream is){
    	InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        StringBuffer buffer = new StringBuffer();
        String str = "";

        try{
	        // `readLine` strips line terminators, so a multi-line body is joined without newlines.
	        while ((str = reader.readLine()) != null) {
	        	buffer.append(str);
	        }
        }
        catch (IOException e) {
        	// Rethrown unchecked so the read failure reaches `request`'s catch-all.
        	throw new RuntimeException(e);
		} finally {
		    // Each close is attempted separately and any close error is ignored, so one failure
		    // does not skip the rest.
		    try {
				reader.close();
			} catch (IOException e) {
			}  
            try {  
            	isr.close();  
            } catch (IOException e) {  
            } 
            try {  
            	is.close();  
            } catch (IOException e) {  
            } 
		}
        
       return buffer.toString();
    } 
    
    public static class Result{
        public int  result = 0;  	//结果,0为正确,
        public String content = "";//请求的返回结果
    }
    
    /***
     * 异步的http访问请求
     */
    public static class RequestThread extends Thread{
        private final SWURLSign  urlSign;
        private final OnResponseListener listener;
        private final int timeout;
        private final byte[] lock = new byte[0];
        /**
         * Read and written only under `lock`, together with the listener call.
         */
        private boolean isCancel = false;
        
        public RequestThread(SWURLSign urlSign, int timeout, OnResponseListener listener){
            this.urlSign = urlSign;
            this.listener = listener;
            this.timeout = timeout;
        }
		@Override
		public void run() {
		   // The request always runs to completion or timeout; cancelling only suppresses the
		   // callback.
		   Result result = request(urlSign, timeout);
			
		   synchronized (lock) {
			   // Because the check and the callback share the lock, once `cancel` returns the
			   // listener will not start; if it is already running, `cancel` waits for it to
			   // finish.
			   if(isCancel) {
					return;//已经取消了
			   }
		       // Runs on this worker thread, not the caller's thread.
		       listener.onResponse(result.result, result.content);
		   }
		}
		
		public void cancel() {//取消异步的网络访问
			synchronized (lock) {
				isCancel = true;
			}
		}
    	
    }

    /**
     *请求应用列表的http接口信息
     * @param sign
     * @param timeout
     * @param listener
     * @return
     */
    public static RequestThread appListRequest(SWSign sign,
                                         int timeout,   
                                         OnResponseListener listener){
        // Without a listener, no request is sent and null is returned.
        if(null == listener){
            return null;
        }
        SWURLSign urlSign = new SWURLSign();
        // The app-list request carries an empty JSON object as its body.
        urlSign.sign(sign.getAppListURL(), sign.getAppKey(), sign.getAuthVer(), sign.getAppSecret(), sign.getDesKey(), "{}");
        RequestThread thread = new RequestThread(urlSign, timeout, listener);
        thread.start();
        return thread;
    }

    /**
     * Null `padCode` is omitted from the JSON. A JSONException is printed, and whatever was built
     * so far is returned.
     */
    private static String createConnectParam(String padCode,
                                      long onlineTime,
                                      int appID,
                                      int groupId,
                                      String uuid, 
                                      int auto_control){
        JSONObject json = new JSONObject();
        try{
            if(null != padCode){
                json.put("padCode", padCode);
            }
            // A null or blank uuid falls back to the runtime's UUID, so the key is always filled.
            if(null == uuid || uuid.trim().length() <= 0){
            	uuid = SWRuntime.getInstance().getUUID();//防止传入的uuid为空
            }
            json.put("uuid", uuid);//使用唯一的uuid来标记手机
            // Sent as the string "0", not a number.
            json.put("padType", "0");
            json.put("onlineTime", onlineTime); //上线时长
            json.put("groupId", groupId);
            json.put("appId", appID);
            json.put("reserveImg", auto_control);
        }catch(JSONException e){ e.printStackTrace(); }
        return json.toString();
    }
    
    /***
     * 申请连接
     * @param sign
     * @param padCode
     * @param onlineTime
     * @param groupId
     * @param appId
     * @param uuid
     * @param auto_control
     * @param timeout
     * @param listener
     * @return
     */
    public static RequestThread connectRequest(SWSign	sign,
                                         String 	padCode,
                                         long   	onlineTime,
                                         int		groupId,
                                         int		appId,
                                         String 	uuid,
                                         int 		auto_control,    
                                         int		timeout,
                                         OnResponseListener	listener){
        if(null == listener){
            return null;
        }
        // `createConnectParam` takes `appId` before `groupId`, the reverse of this method's
        // parameter order.
        String params = createConnectParam(padCode, onlineTime, appId, groupId, uuid, auto_control);
        SWURLSign urlSign = new SWURLSign();
        urlSign.sign(sign.getConnectURL(), 
        		sign.getAppKey(), sign.getAuthVer(), sign.getAppSecret(), 
        		sign.getDesKey(), params);
        RequestThread thread = new RequestThread(urlSign, timeout, listener);
        thread.start();
        return thread;
    }
    
    private static String createDisconnectParam(String padCode, int groupId, String uuid){
        JSONObject json = new JSONObject();
        try{
            json.put("padCode", padCode);
            if(null == uuid || uuid.trim().length() <= 0){
            	uuid = SWRuntime.getInstance().getUUID();//uuid防止为空
            }
            json.put("uuid", uuid);
            json.put("appId", groupId);
        }catch(JSONException e){ e.printStackTrace(); }

        return json.toString();
    }
    
    /**
     * 断开连接，异步发送，不关心结果
     */
    public static void disconnectRequest(SWSign sign, 
    									   String padCode,
                                           int groupId,
                                           String uuid){
    	SWURLSign urlSign = new SWURLSign();    	
    	String params = createDisconnectParam(padCode, groupId, uuid);
    	urlSign.sign(sign.getDisconnectURL(), sign.getAppKey(), sign.getAuthVer(), sign.getAppSecret(), sign.getDesKey(), params);
    	
		// Uses a fixed 10-second timeout and an empty listener. The thread is not returned, so
		// this request cannot be cancelled.
		RequestThread thread = new RequestThread(urlSign, 10000, new OnResponseListener() {
			@Override
			public void onResponse(int result, String content) {
			}
		});
		thread.start();
    }
    
    

}
