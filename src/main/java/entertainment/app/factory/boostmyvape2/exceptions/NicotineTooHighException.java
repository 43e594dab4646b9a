/*
 * Checked exception with no members; BaseMixerFragment logs it, then shows the too-high message.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class NicotineTooHighException extends Exception {
}
