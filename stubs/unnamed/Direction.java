/* Stand-in for Compose's resolved text direction. */
package unnamed;

public enum Direction { Ltr, Rtl }
