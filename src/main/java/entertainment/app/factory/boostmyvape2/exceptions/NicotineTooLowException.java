/*
 * Checked exception with no members; BaseMixerFragment logs it, then shows the too-low message.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class NicotineTooLowException extends Exception {
}
