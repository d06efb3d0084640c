/*
 * Carries one pay request as four strings: channel, pay_info, trade_no and out_trade_no. Instances
 * are made through Builder, can be passed between activities or processes as a Parcelable, and can
 * be rendered as a JSON object by getJson.
 */
package core;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RequestEntity implements Parcelable {

    public String pay_info;
	public String channel;
    public String trade_no;
    public String out_trade_no;

    /**
     * Builder fields are copied as they are; unset ones stay null and nothing is validated.
     */
    private RequestEntity(Builder builder) {
        trade_no = builder.tradeNo;
        pay_info = builder.payInfo;
		out_trade_no = builder.outTradeNo;
		channel = builder.channel;
    }


	/**
	 * Read order must match writeToParcel (trade_no, pay_info, out_trade_no, channel); changing
	 * one without the other puts values into the wrong fields.
	 */
	protected RequestEntity(Parcel in) {
		trade_no = in.readString();
		pay_info = in.readString();
		out_trade_no = in.readString();
		channel = in.readString();
	}

	public static final Creator<RequestEntity> CREATOR = new Creator<RequestEntity>() {
		@Override
		public RequestEntity createFromParcel(Parcel in) {
			return new RequestEntity(in);
		}

		@Override
		public RequestEntity[] newArray(int size) {
			return new RequestEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * Values are quoted and escaped as JSON strings; a null field becomes the text null in quotes.
	 */
	public String getJson(){
        // Example: channel "wx" with the rest unset gives
        // {"channel":"wx","pay_info":"null","trade_no":"null","out_trade_no":"null"}.
        return "{" +
                "\"channel\":" + JSONObject.quote(String.valueOf(getChannel())) + "," +
                "\"pay_info\":" + JSONObject.quote(String.valueOf(getPayInfo())) + "," +
                "\"trade_no\":" + JSONObject.quote(String.valueOf(getTradeNo())) + "," +
                "\"out_trade_no\":" + JSONObject.quote(String.valueOf(getOutTradeNo())) +
                '}';
    }

	public String getOutTradeNo() {
		return out_trade_no;
	}

    public String getPayInfo()
    {
        return pay_info;
    }

    public String getTradeNo()
	{
        return trade_no;
    }

	public static class Builder {
		private String payInfo;
		private String tradeNo;
		private String outTradeNo;
		private String channel;

		public Builder setChannel(String channel){
			this.channel = channel;
			return this;
		}

		public Builder setPayInfo(String payInfo){
			this.payInfo = payInfo;
			return this;
		}

		public Builder setOutTradeNo(String outTradeNo){
			this.outTradeNo = outTradeNo;
			return this;
		}

		public Builder setTradeNo(String tradeNo){
			this.tradeNo = tradeNo;
			return this;
		}

		/**
		 * Each call makes a new entity from the builder's current values, so one builder can
		 * produce several entities.
		 */
		public RequestEntity build(){
			return new RequestEntity(this);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the order in which the Parcel constructor reads the values back.
		dest.writeString(trade_no);
		dest.writeString(pay_info);
		dest.writeString(out_trade_no);
		dest.writeString(channel);
	}
}
