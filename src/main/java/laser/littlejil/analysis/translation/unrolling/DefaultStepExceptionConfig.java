package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The exception config of a non-leaf step: a handler map per substep, and the
 * exception that a TRY step throws after its last alternative.
 */
public class DefaultStepExceptionConfig implements IStepExceptionConfig, Serializable {
	private static final long serialVersionUID = 1L;

	private Map<IStepInstance, ExceptionHandlerMap> handlerMaps_ = new HashMap<IStepInstance, ExceptionHandlerMap>();
	private ExceptionInstance noMoreAlternatives_;

	/**
	 * Returns the handler map of the substep, an empty one if none was set up
	 * yet.
	 */
	@Override
	public ExceptionHandlerMap getHandlerMap(IStepInstance subStep) {
		ExceptionHandlerMap map = handlerMaps_.get(subStep);
		if (map == null) {
			map = new ExceptionHandlerMap();
			handlerMaps_.put(subStep, map);
		}
		return map;
	}

	public ExceptionInstance getNoMoreAlternatives() {
		return noMoreAlternatives_;
	}

	public void setNoMoreAlternatives(ExceptionInstance noMoreAlternatives) {
		noMoreAlternatives_ = noMoreAlternatives;
	}
}
