/*
 * Turns the cloud's JSON reply to a connect request into a `SWPlayInfo`. On resultCode 0, `parse`
 * reads the device code, the session and user, the first control server address, and optional
 * stream settings with defaults, and files any per-level video configs into high, medium and low
 * slots. On a non-zero code it keeps only the `resultInfo` text as `errorInfo`. It returns null
 * when the text is not JSON, lacks resultCode, or succeeds without a padCode. A failure while
 * reading the success fields keeps the partly filled object but sets resultCode to -1.
 */
package com.fenvitia.play;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从云端申请中得到的回复结果及错误信息
 */
public final class SWPlayInfo {
	private final static String TAG = "SWPlayInfo";

	/**
	 * Default 10000; `parse` sets it to 0 whenever the reply contains `gameTrialTime`.
	 */
	long 	playOnLineTime  = 10000L;//游戏时长(0,表示试玩)
    String  padCode 		= "";//设备的code
    String  controlIp		= "";//中转服务器地址
    int		controlPort		= 0;//中转服务器监听端口
    String  sessionId		= "";//session
    int 	userId			= 0;

    int	videoQuality = 2;		//视频流清晰度
    int   maxFPS            = 20 ;// 游戏最大帧率
    int   minFPS            = 15 ;// 游戏最小帧率
    int   bitrate           = 1024 ;// 码率 单位 kbps
    /**
     * The values come from `getResolutionLevelType`.
     */
    int   resolutionLevel   = 3 ;// 视频流分辨率档位： 1.720*1280 2.480*864 3.368*656 4.288*512
    int   encodeType        = 1 ;// 编码格式
    int   gop               = 150 ;// 视频gop
    int   playAudio         = 1 ;// 音频（0：关闭 1：开启）
    String gameDownloadUrl   = "" ;// 游戏下载地址
	
	/**
	 * One stream profile. The 8-argument constructor copies `level` into both `resolutionLevel`
	 * and `videoQuality`.
	 */
	public static class VideoLevel
	{
		int encodetype = 2;
		int width      = 576;
		int height     = 1024;
		int maxfps      = 20;
		int minfps      = 15;
		int bitrate    = 2048;
		int gop        = 60;
		int resolutionLevel = 2;		
		int videoQuality = 2;
		int maxDelay = 0;
		int minDelay = 0;
		
		public VideoLevel()
		{		}
		
		public VideoLevel(int encodetype ,int width,int height, int maxfps, int minfps,int bitrate, int gop, int level)
		{
			this.encodetype = encodetype;
			this.width = width;
			this.height = height;
			this.maxfps = maxfps;
			this.minfps = minfps;
			this.bitrate = bitrate;
			this.gop = gop;
			this.resolutionLevel = level;
			this.videoQuality = level;
		}
		
		public VideoLevel(int encodetype ,int width,int height, int maxfps, int minfps,int bitrate, int gop, int level, int quality, int maxdelay, int mindelay)
		{
			this.encodetype = encodetype;
			this.width = width;
			this.height = height;
			this.maxfps = maxfps;
			this.minfps = minfps;
			this.bitrate = bitrate;
			this.gop = gop;
			this.resolutionLevel = level;
			this.videoQuality = quality;
			this.maxDelay = maxdelay;
			this.minDelay = mindelay;
		}
	}
	
	/**
	 * Slot 0 is high, 1 is medium, 2 is low; a slot stays null unless the reply listed that level.
	 */
	final VideoLevel[] videoLevels = new VideoLevel[3];

	public int getResultCode() {
		return resultCode;
	}
	
	public String getErrorInfo() {
		return errorInfo;
	}

	public String getPadCode() {
		return padCode;
	}

	public long getPlayOnLineTime() {
		return playOnLineTime;
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getUserId() {
		return userId;
	}
	
	/**
	 * -1 until `parse` sets it; also set back to -1 when reading the success fields throws.
	 */
	int resultCode = -1;
	String errorInfo = "";
	/**
	 * resultCode != 0 时, 将resultInfo中的错误信息放到errorInfo中.
	 * 正确时, 返回有效的数据. json解析失败或缺少padCode时返回null.
	 * @param json
	 * @return
	 */
	public static SWPlayInfo parse(String json) {// 解析请求结果
		
		// `MIN_VALUE` is a sentinel for "not read", so a reply whose resultCode is literally
		// `MIN_VALUE` is also treated as invalid.
		int resultCode = Integer.MIN_VALUE;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			resultCode = jsonObject.getInt("resultCode");//需要检查是否有这个键值
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		if(null == jsonObject || resultCode == Integer.MIN_VALUE){
			return null;
		}
		
		SWPlayInfo playInfo = new SWPlayInfo();
		playInfo.resultCode = resultCode;
		// Only code 0 takes the success path; any other value is treated as an error reply.
		if(resultCode == 0) {
			String padCode_ = null;
			try {
				padCode_ = jsonObject.getString("padCode");//需要检查是否有这个键值
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Covers both a missing key, where `padCode_` stays null, and an empty string.
			if(TextUtils.isEmpty(padCode_)) {
				//如果没有这个key也是出错了, 返回一个null
				return null;
			}
			playInfo.padCode = padCode_;
			// From here on, a missing required key (`resultInfo`, `sessionId`, `userId`,
			// `controlList`) throws and is caught below.
			try {
				JSONObject resultInfJson = jsonObject.getJSONObject("resultInfo");
				playInfo.sessionId = resultInfJson.getString("sessionId");//需要检查是否有这个键值
				playInfo.userId = resultInfJson.getInt("userId");//需要检查是否有这个键值
				
				//从controlList中获取到
				JSONArray controlListJSONArray = resultInfJson.getJSONArray("controlList");
				// Only the first `controlList` entry and its first `controlInfoList` entry are
				// used; empty arrays leave `controlIp` as "" and `controlPort` as 0.
				if(controlListJSONArray != null && controlListJSONArray.length() > 0) {
					JSONArray controlInfoListJSONArray = controlListJSONArray.getJSONObject(0).getJSONArray("controlInfoList");
					if(controlInfoListJSONArray != null && controlInfoListJSONArray.length() > 0) {
						JSONObject controlListObject = controlInfoListJSONArray.getJSONObject(0);
						playInfo.controlIp = controlListObject.getString("controlIp");
						playInfo.controlPort = controlListObject.getInt("controlPort");						
					}
				}
				
				if(jsonObject.has("gameVideoQuality")) {
					playInfo.videoQuality = 	jsonObject.getInt("gameVideoQuality");
				}
	
				// When this key is present, `playOnLineTime` becomes 0, marking a trial session.
				if(jsonObject.has("gameTrialTime")) {					
					int gameTrialTime = 0;
					try{
						gameTrialTime = Integer.parseInt(jsonObject.getString("gameTrialTime"));
					}catch(Exception e) {
					}
					
					playInfo.playOnLineTime = 0;//试玩					
				}

				if(jsonObject.has("gameDownloadUrl")) {
					playInfo.gameDownloadUrl = 	jsonObject.getString("gameDownloadUrl"); //游戏下载地址
				}
				
				// Each optional setting falls back to a fixed default when absent; note that GOP's
				// default here is 45, not the field's initial 150.
				if(jsonObject.has("maxFPS")) {
					playInfo.maxFPS = jsonObject.getInt("maxFPS");//游戏最大帧率
				} else {
					playInfo.maxFPS = 20;
				}
				
				if(jsonObject.has("minFPS")) {
					playInfo.minFPS = jsonObject.getInt("minFPS");// 游戏最小帧率
				} else {
					playInfo.minFPS = 15;
				}
		
				if(jsonObject.has("bitrate")) {
					playInfo.bitrate = jsonObject.getInt("bitrate"); //码率 单位 kbps
				} else {
					playInfo.bitrate = 1024;
				}
				
				if(jsonObject.has("resolutionRatio")) {
					playInfo.resolutionLevel = getResolutionLevelType(jsonObject.getString("resolutionRatio")) ;// 分辨率档位
				} else {
					 playInfo.resolutionLevel = 3 ;
				}
				
				// Whatever value arrives, `encodeType` ends up as 2.
				if(jsonObject.has("encodeType")) {
					playInfo.encodeType = jsonObject.getInt("encodeType");// 编码格式
					if(2 != playInfo.encodeType) {
						playInfo.encodeType = 2;//固定为2
					}
				} else {
					 playInfo.encodeType = 2 ;
				}
			
				if(jsonObject.has("GOP")) {
					playInfo.gop = jsonObject.getInt("GOP");// 视频gop
				} else {
					playInfo.gop = 45;
				}
	
				if(jsonObject.has("isAudio")) {
					playInfo.playAudio = jsonObject.getInt("isAudio");// 是否需要声音(0关闭，1开启)
				} else {
					 playInfo.playAudio = 1;
				}
	
	
				//各档位的视频配置
				if(jsonObject.has("appConfigList")) {
					JSONArray jsonArray = jsonObject.getJSONArray("appConfigList");
					int itemNum =jsonArray.length();
					if(null != jsonArray && itemNum > 0){
						int i;
						for(i = 0; i < playInfo.videoLevels.length; ++i){
							playInfo.videoLevels[0] = null;
						}
						
						for(i = 0; i < itemNum; i++) {
							JSONObject appConfigJSONObject = jsonArray.getJSONObject(i);
							VideoLevel videoLevel = new VideoLevel();
							videoLevel.encodetype = appConfigJSONObject.getInt("encodeType");
							videoLevel.width = appConfigJSONObject.getInt("width");
							videoLevel.height = appConfigJSONObject.getInt("height");
							videoLevel.maxfps = appConfigJSONObject.getInt("maxFPS");
							videoLevel.minfps = appConfigJSONObject.getInt("minFPS");
							videoLevel.bitrate = appConfigJSONObject.getInt("bitrate");
							videoLevel.gop = appConfigJSONObject.getInt("GOP");
							String videoLevelStr = appConfigJSONObject.getString("level");
							if(null != videoLevelStr) {
								if("high".equals(videoLevelStr.trim())) {
									videoLevel.resolutionLevel = 1;
									playInfo.videoLevels[0] = videoLevel;
								} else if("medium".equals(videoLevelStr.trim())) {
									videoLevel.resolutionLevel = 2;
									playInfo.videoLevels[1] = videoLevel;
								} else if("low".equals(videoLevelStr.trim())) {
									videoLevel.resolutionLevel = 3;
									playInfo.videoLevels[2] = videoLevel;
								}
							}							
						}
					}
				}
				
				} catch (Exception e) {
					e.printStackTrace();
					playInfo.resultCode = -1;
					playInfo.errorInfo = e.toString();
					SWLog.e(TAG, "parse, error:" + json);
					SWLog.e(TAG, "parse, reason:" + playInfo.errorInfo);
				}
		} else {//出错
			try {
				// If `resultInfo` is missing or not readable as a string, `errorInfo` stays ""
				// while `resultCode` keeps the server's error code.
				playInfo.errorInfo = jsonObject.getString("resultInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return playInfo;
	}

	/**
	 * Matches the four size strings case-insensitively, so "480 x 864" gives 2. Null, empty, or
	 * any other text gives the default level 3.
	 */
	static int getResolutionLevelType(String resolutionStr){
		int level = 3 ;
		if(TextUtils.isEmpty(resolutionStr)) {
			return level; 
			}
		
		if("720 X 1280".equalsIgnoreCase(resolutionStr)) {
			level = 1;
		} else if("480 X 864".equalsIgnoreCase(resolutionStr)) {
			level = 2;
		} else if("368 X 656".equalsIgnoreCase(resolutionStr)) {
			level = 3;
		} else if("288 X 512".equalsIgnoreCase(resolutionStr)) {
			level = 4;
		} else {
			level = 3; //缺省!
		}
		
		return level;
	}
}
