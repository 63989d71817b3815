package laser.littlejil.analysis.translation.unrolling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;

/**
 * Maps each handled exception to its binding; an unhandled exception has
 * none.
 */
public class ExceptionHandlerMap extends HashMap<ExceptionInstance, ExceptionBinding> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the exceptions that are not handled or are handled with the
	 * RETHROW badge.
	 */
	public List<ExceptionInstance> getRethrownExceptions(List<ExceptionInstance> exceptions) {
		List<ExceptionInstance> rethrown = new ArrayList<ExceptionInstance>();
		for (ExceptionInstance e : exceptions) {
			ExceptionBinding binding = get(e);
			if (binding == null || binding.getBadge() == ControlFlowBadge.RETHROW)
				rethrown.add(e);
		}
		return rethrown;
	}

	/**
	 * Returns RETHROW when some of the exceptions are rethrown, else the badge
	 * of the first exception's binding.
	 */
	public ControlFlowBadge getBadge(List<ExceptionInstance> exceptions) {
		if (!getRethrownExceptions(exceptions).isEmpty())
			return ControlFlowBadge.RETHROW;
		return get(exceptions.get(0)).getBadge();
	}
}
