package laser.littlejil.analysis.trace;

/**
 * Advances goal states. The search calls next once for each new process state, passing that
 * state's events.
 */
public interface IGoal {
	/**
	 * returns the next goal state.
	 */
	public IGoalState next(IGoalState goalState, TraceEventList traceEvts);

	/**
	 * returns initial goal state
	 */
	public IGoalState getInitState();

	/**
	 * return a number indicates how far the goal away.
	 */
	public int distance(IGoalState goalState);

	public String toString(IGoalState goalState);
}
