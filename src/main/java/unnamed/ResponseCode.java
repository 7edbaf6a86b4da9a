package unnamed;

/** Response codes of the Market billing service, in the order of their numeric values. */
public enum ResponseCode {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    /** An unknown value counts as RESULT_ERROR. */
    public static ResponseCode fromOrdinal(int ordinal) {
        ResponseCode[] values = values();
        if (ordinal < 0 || ordinal >= values.length) return RESULT_ERROR;
        return values[ordinal];
    }
}
