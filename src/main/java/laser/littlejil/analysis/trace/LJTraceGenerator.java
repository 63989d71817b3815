/*
 * Runs one trace search: generate passes the event manager and goal to the engine, builds the
 * initial process state from the program and the goal's initial state, and turns the state the
 * search returns into an LJSimpleTrace tied to the same program. All four setters must be called
 * before generate.
 */
package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.trace.states.ProcessState;
import laser.littlejil.analysis.trace.states.ProcessStateComparator;
import laser.littlejil.analysis.trace.states.ProcessStateFactory;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;

public class LJTraceGenerator {
	private ILJUnrolledProgram program_;
	private ISearchEngine engine_;
	private IGoal goalManager_;
	private ITraceEventManager eventManager_;

	public void setEngine(ISearchEngine engine) {
		engine_ = engine;
	}

	public void setEventManager(ITraceEventManager eventManager) {
		eventManager_ = eventManager;
	}

	public void setGoalManager(IGoal goalManager) {
		goalManager_ = goalManager;
	}

	public void setLjProgram(ILJUnrolledProgram program) {
		program_ = program;
	}

	public LJSimpleTrace generate() {
		engine_.setTraceEventManager(eventManager_);
		engine_.setGoal(goalManager_);

		ProcessStateFactory psFactory = new ProcessStateFactory(
				new ProcessStateComparator(goalManager_));
		ProcessState init = psFactory.getInitState(program_,
				goalManager_.getInitState());
		engine_.setInitState(init);

		ProcessState ps = engine_.search();

		if (ps != null) {
			LJSimpleTrace trace = new LJSimpleTrace();
			trace.constructFrom(ps);
			trace.setLjProgram(program_);
			return trace;
		}
		// No accepting state was found, so there is no trace.
		return null;
	}

}
