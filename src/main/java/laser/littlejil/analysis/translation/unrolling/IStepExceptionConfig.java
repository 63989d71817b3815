package laser.littlejil.analysis.translation.unrolling;

/**
 * How a step handles the exceptions of its substeps.
 */
public interface IStepExceptionConfig {
	/**
	 * Returns the handlers of the exceptions that the specified substep
	 * throws.
	 */
	public ExceptionHandlerMap getHandlerMap(IStepInstance subStep);
}
