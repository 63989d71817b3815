/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package laser.littlejil.analysis.translation.translation;

public class TranslationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TranslationException(String message) {
		super(message);
	}
}
