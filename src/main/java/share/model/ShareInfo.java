/*
 * Declares no fields or methods, so its instances carry no data.
 */
package share.model;

public class ShareInfo {}
