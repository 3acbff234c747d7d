package share.model;

/**
 * Empty type; SdkBridge sends it with PAY and sets no fields.
 */
public class PayData {}
