package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;

/**
 * The handling of an exception: a handler step, which may be null, and the
 * control flow that follows it.
 */
public class ExceptionBinding implements Serializable {
	private static final long serialVersionUID = 1L;

	private IStepInstance handlerStep_;
	private ControlFlowBadge badge_;

	public ExceptionBinding(IStepInstance handlerStep, ControlFlowBadge badge) {
		handlerStep_ = handlerStep;
		badge_ = badge;
	}

	public IStepInstance getHandlerStep() {
		return handlerStep_;
	}

	public ControlFlowBadge getBadge() {
		return badge_;
	}
}
