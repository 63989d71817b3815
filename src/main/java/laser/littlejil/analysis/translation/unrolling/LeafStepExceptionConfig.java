package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

/**
 * The exception config of a leaf step: the exceptions that it may throw.
 */
public class LeafStepExceptionConfig implements IStepExceptionConfig, Serializable {
	private static final long serialVersionUID = 1L;

	private ExceptionCombination initiateExceptionCombination_ = new ExceptionCombination();

	/**
	 * A leaf step has no substeps and so handles no exceptions.
	 */
	@Override
	public ExceptionHandlerMap getHandlerMap(IStepInstance subStep) {
		return new ExceptionHandlerMap();
	}

	public ExceptionCombination getInitiateExceptionCombination() {
		return initiateExceptionCombination_;
	}
}
