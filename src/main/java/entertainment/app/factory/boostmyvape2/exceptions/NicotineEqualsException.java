/*
 * Checked exception with no fields; BaseMixerFragment shows its own dialog message for it.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class NicotineEqualsException extends Exception {
}
