/*
 * Gives each request of the older layer an int code. HttpRequester.request receives it as code,
 * and EventManager keys its listener lists by it, so a screen registered under a code gets every
 * answer posted with that code. Aliases such as MSG_CODE equal their base constant, so a request
 * sent under either name reaches the listeners of both.
 */
package sjz.zhht.ipark.logic.protocol;

/**
 * Codes of the older request layer. A screen registers with EventManager for the codes it wants
 * and gets each answer under the code its request was sent with. Names that stand for the same
 * request share one value.
 */
public class ApiConstants {

    /**
     * Answers are routed by value alone, so a new constant needs a value that no other constant
     * uses, unless it is meant as an alias. The values are independent of HttpRequester's request
     * numbers n: n picks the endpoint and the code picks only the listeners, so value 1 here need
     * not match n = 1 (appUser/appuserRegister).
     */
    public static class ApiCodes {
        // account
        public static final int LOGIN = 1;
        public static final int REGISTER = 2;
        public static final int FORGET_PASSWORD = 3;
        public static final int GET_MSG_CODE = 4;
        /**
         * Alias of GET_MSG_CODE, value 4.
         */
        public static final int MSG_CODE = GET_MSG_CODE;
        public static final int VERIFY_CODE_IMAGE = 5;
        /**
         * The image-code request goes by four names, all with the value 5.
         */
        public static final int IMAGE_CODE = VERIFY_CODE_IMAGE;
        public static final int GET_VERIFY_CODE = VERIFY_CODE_IMAGE;
        public static final int VERIFY_CODE = VERIFY_CODE_IMAGE;
        public static final int USER_DETAIL = 6;
        public static final int UPDATE_PERSON_INFO = 7;
        // cars
        public static final int CAR_LIST = 8;
        public static final int ADD_CAR = 9;
        public static final int UNBIND_CAR = 10;
        // home and map
        public static final int WEATHER = 11;
        public static final int BANNER = 12;
        public static final int ACTIVITY_LIST = 13;
        public static final int MESSAGE_CONFIG = 14;
        public static final int MESSAGE_CENTER = 15;
        public static final int PARK_COUNT = 16;
        public static final int PARK_MAP = 17;
        public static final int CHARGE_RULE = 18;
        // parking records and payment
        public static final int ARREARS_RECORDS = 19;
        public static final int PARK_RECORDS = 20;
        public static final int ARREARS_LIST = 21;
        public static final int PARK_HISTORY = 22;
        /**
         * Distinct from PARK_HISTORY (22) despite the similar name, so their listeners are kept
         * apart.
         */
        public static final int GET_PARK_HISTORY = 23;
        public static final int DELETE_PARK_HISTORY = 24;
        /**
         * Value 25, separate from DELETE_PARK_HISTORY (24).
         */
        public static final int DELETE_PARK_RECORD = 25;
        public static final int PARK_RECORD = 26;
        public static final int CURB_PARK_DETAIL = 27;
        public static final int PARK_GATE_DETAIL = 28;
        public static final int PARKING_FEE = 29;
        public static final int PAY_AMOUNT_B = 30;
        public static final int PAYMENT = 31;
        public static final int LACK_PAYMENT = 32;
        public static final int REFUND_DETAIL = 33;
        // wallet
        public static final int BALANCE = 34;
        public static final int MIN_RECHARGE = 35;
        public static final int ONLINE_PAY = 36;
        /**
         * Out of sequence at 56. HttpRequester.request sends nothing for this code, whatever n is,
         * and delivers a failure with status 9999 instead.
         */
        public static final int ONLINE_ORDER_PAY = 56;
        public static final int RECHARGE_RECORD = 37;
        public static final int REPLACE_PAY = 38;
        // invoices
        public static final int GET_INVOICE_LIST = 39;
        public static final int GET_INVOICE_RECORD = 40;
        public static final int SUBMIT_PARK_INVOICE = 41;
        public static final int SUBMIT_BUY_INVOICE = 42;
        public static final int GET_MONTHLY_INVOICE = 43;
        // month tickets
        public static final int MONTH_TICKET_RULES = 44;
        public static final int MONTH_TICKET_LIST = 45;
        public static final int SEARCH_TICKET_LIST = 46;
        public static final int QUERY_MONTH_RULE = 47;
        public static final int QUERY_PLATES = 48;
        public static final int QUERY_USE_AREAS = 49;
        public static final int PAY_TICKET = 50;
        public static final int MONTHLY_LIST = 51;
        public static final int GET_MONTHLY_AREA_LIST = 52;
        public static final int GET_MONTHLY_PARK_LIST = 53;
        // messages and complaints
        public static final int MEMBER_ADVISE_LIST = 54;
        public static final int REQUEST_RESULT = 55;
    }
}
