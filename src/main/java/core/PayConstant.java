/*
 * Collects the status codes a pay flow reports, together with English messages. Every name in Code
 * has a Message of the same name, and Message adds an SDK error text plus three EXCEPTION_ texts
 * built on the shared prefix.
 */
package core;

/**
 * 支付相关常量
 */
public final class PayConstant
{

	/**
	 * Codes are shorts to match the short status passed to PayCallback.onResult and
	 * PayEventListener.onResult.
	 */
	public final class Code
	{
		/**
		 * 支付成功
		 */
		public static final short SUCCESS	       = 0;
		/**
		 * 支付失败
		 */
		public static final short FAILURE	       = 1;
		/**
		 * 支付取消
		 */
		public static final short CANCEL 		   = 2;
		/**
		 * 异常
		 */
		public static final short EXCEPTION 	   = 3;
		/**
		 * 没有支付数据
		 */
		public static final short NO_INTENT_DATA   = 4;
		/**
		 * 找不到支付结果
		 */
		public static final short UNKNOW_STATUS    = 5;
	}

	public final class Message
	{
		public static final String SUCCESS = "Pay Succeed !";
		public static final String FAILURE = "Pay Failed !";
		public static final String CANCEL = "Pay Cancel !";
		public static final String EXCEPTION = "OOPS ! We Get An Error , QueryParam The Message Then You Want More Information : ";

		public static final String SDK_EXCEPTION = "OOPS ! We Get An Error ! Its From SDK ! ";
		public static final String NO_INTENT_DATA = "Plz QueryParam Pay Data !";
		public static final String UNKNOW_STATUS = "Plz QueryParam Result From Services Api !";
		/**
		 * Each of these three is the EXCEPTION prefix followed by a specific cause, joined at
		 * compile time.
		 */
		public static final String EXCEPTION_WEB_PAY_NULL_RUL = EXCEPTION + "NULL URL !" + " Cannot Open Web , Bcz We Do not get An Url !";
		public static final String EXCEPTION_NULL_CHARGE = EXCEPTION + "NULL CHARGE !" + " No Charge For Pay !";
		public static final String EXCEPTION_NULL_CHANNEL = EXCEPTION + "NULL CHANNEL !" + " You MUST Designated A Channel For Pay !";
	}
}
