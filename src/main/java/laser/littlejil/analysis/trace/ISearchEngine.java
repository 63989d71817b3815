package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.trace.states.ProcessState;

/**
 * <code>ISearchEngine</code>is a prioritized search engine which tries to find
 * a path which leads to a trace event satisfying the goal.
 */
public interface ISearchEngine {

	/**
	 * Sets the initial process state
	 * 
	 * @param initState
	 */
	public void setInitState(ProcessState initState);

	/**
	 * Sets an event manager.
	 * 
	 * @param eventManager
	 */
	public void setTraceEventManager(ITraceEventManager eventManager);

	/**
	 * Set the target goal.
	 * 
	 * @param goal
	 */
	public void setGoal(IGoal goal);

	/**
	 * Starts the searching, returns a process state whose goal state is
	 * accepting.
	 */
	public ProcessState search();
}
