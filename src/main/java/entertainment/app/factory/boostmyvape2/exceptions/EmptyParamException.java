/*
 * Checked exception with no members; both base fragments map it to the empty-input message.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class EmptyParamException extends Exception {
}
