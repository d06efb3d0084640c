/*
 * Integer request and result codes, grouped into nested classes of static constants by screen
 * area. Values repeat across groups: 2 and 3 appear in both Main and UpFile.
 */
package com.bravavia.basic.global;

public class RequestCodes {

    public static class Main {
        public static final int REQUEST_CODE_PAD_DETAIL = 0;
        public static final int REQUEST_CODE_TASK_DETAIL = 1;
        public static final int REQUEST_CODE_MESSAGE_DETAIL = 2;
        public static final int REQUEST_CODE_UP_TAG = 3;
        public static final int REQUEST_CODE_PERSONAL_DETAIL = 4;
    }

    public static class UpFile {
        public static final int REQUEST_CODE_UP_FILE = 2;
        public static final int REQUEST_CODE_TO_FILE_MANGE = 3;
        /**
         * A result code rather than a request code, so its value 1 plays a different role from
         * Main's 1.
         */
        public static final int RESULT_CODE_BACK = 1;
    }

    public static class Wallet{
    }

    public static class Web{
        /**
         * This and REQUEST_LOGIN_CODE both equal 120, so no comparison can tell them apart.
         */
        public static final int REQUEST_CODE_LOGIN_TAOGAME_HOME = 120;
        public static final int REQUEST_LOGIN_CODE = 120;
        public static final int REQUEST_CODE_FILE_CHOOSER = 10000;
        public static final int REQUEST_CODE_BIND_PHONE = 2454;
        public static final int REQUEST_CODE_WENDAO_LOGIN_CODE = 2457;
    }
}
